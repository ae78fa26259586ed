/*
 * Runs the db package's Selector queries against the application's cache database and config
 * database. It checks conditions that compare with null, ordering by a column, and that
 * saveOrUpdate rewrites a row instead of adding a second one.
 */
package com.velremex.pparking.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.ui.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The db package's queries in the forms the screens use, over the bundled city.db and the config database. */
@RunWith(RobolectricTestRunner.class)
public class DbQueryTest {

	@Test
	public void nullConditionsPickTheCitiesAloneInInitialOrder() throws DbException {
		// CityChoosedActivity's city list: rows with a city and no county
		List<CityS> cities = BaseApplication.getInstance().getCacheDatabase().findAll(Selector.from(CityS.class)
				.where("ciCityID", "!=", null).and("coCityId", "==", null).orderBy("cityInitial"));
		// An empty result would let the loop below pass without checking anything.
		assertFalse(cities.isEmpty());
		// The empty string compares at or below every string, so the first city always passes the
		// order check.
		String previous = "";
		for (CityS city : cities) {
			assertNotNull(city.getCiCityID());
			assertNull(city.getCoCityID());
			assertTrue(previous.compareTo(city.getCityInitial()) <= 0);
			previous = city.getCityInitial();
		}
		// findFirst with an equality condition on the name gives a single row, and its id is
		// checked against the bundled data.
		CityS chengdu = BaseApplication.getInstance().getCacheDatabase()
				.findFirst(Selector.from(CityS.class).where("ciCityName", "=", "成都市"));
		assertEquals("510100", chengdu.getCiCityID());
	}

	@Test
	public void saveOrUpdateKeepsOneRowPerKey() throws DbException {
		DbManager config = BaseApplication.getInstance().getConfigDatabase();
		Complaint complaint = new Complaint();
		complaint.setOrderCode("order-1");
		complaint.setReason("车位被占用");
		complaint.setUploadStatus(1);
		// The second saveOrUpdate must update the row the first one wrote, which the single stored
		// row below checks.
		config.saveOrUpdate(complaint);
		complaint.setUploadStatus(4);
		config.saveOrUpdate(complaint);

		List<Complaint> stored = config.findAll(Selector.from(Complaint.class).where("orderCode", "=", "order-1"));
		assertEquals(1, stored.size());
		assertEquals(4, stored.get(0).getUploadStatus());
		// Status 1 was overwritten with 4, so the in-query over statuses 1 and 3 finds nothing.
		assertEquals(0, config.findAll(Selector.from(Complaint.class).where("uploadStatus", "in", new int[] {1, 3})).size());
	}
}
