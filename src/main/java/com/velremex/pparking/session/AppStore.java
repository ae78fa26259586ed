/*
 * Holds process-wide app state in static fields and keeps user-related objects across launches in
 * the application's Base64 preferences. Most save and get pairs write an object with Java
 * serialization, Base64-encode the bytes, and store the text under a fixed key. Reads reverse
 * those steps and return null on any failure. Car, stall, depot list and account-pay entries are
 * keyed by the user id of the stored User, so saveUser must run first, and they read back only
 * while that same user stays stored. The remaining helpers debounce clicks, show or hide the soft
 * keyboard, merge location fixes and look up resource ids by name.
 */
package com.velremex.pparking.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.ImgDownloadBean;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.UpdateBean;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.JsonUtil;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.List;

public class AppStore {
    /**
     * Read once when the class is first loaded, so BaseApplication.getInstance() must already
     * return the running application by the time any AppStore member is first touched.
     */
    public static boolean isDebug = BaseApplication.getInstance().getResources().getBoolean(R.bool.debug);
    /**
     * Kept only in memory; saveUser and getUser work on the stored copy and neither reads nor
     * writes this field.
     */
    public static User currentUser;
    public static Location currentLocation;
    /**
     * Not changed by updateLocation, which only touches currentLocation.
     */
    public static LatLng currentLatLng;
    public static String carDbName = "car.db";
    public static String cityDbName = "city.db";
    public static String messageKey = "message";

    public static String payByWxCommand = "ConstantsAPI.COMMAND_PAY_BY_WX";
    public static String payByAlipayCommand = "ConstantsAPI.COMMAND_PAY_BY_ALIPAY";
    public static String payByIcbcCommand = "ConstantsAPI.COMMAND_PAY_BY_ICBC";
    //qq
    public static String qqAppId = "YOUR_QQ_APP_ID";

    public static String pendingUrl = "";
    public static String articleUrl = "https://articles.example/pparking/intro";

    public static String shareTitleText = "车位竟玩出新境界，停车本该如此方便！";
    public static String shareContentText = "终于停车也被互联网化，停车界的Uber来了！";
    public static boolean dirty;
    public static String tempText = "";

    public static UpdateBean updateBean;

    /**
     * Time of the last click that isFastDoubleClick accepted; starting at zero makes the first
     * call return false for any window shorter than the current epoch time in milliseconds.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true when this call comes within fastclickTime milliseconds of the last accepted
     * click. A rejected click does not move lastClickTime, so a burst of taps is measured from the
     * click that got through, not from the latest tap.
     */
    public static boolean isFastDoubleClick(long fastclickTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, with a 500 ms window, an accepted click at 1000 and a call at 1300 give a
        // gap of 300 and return true. A call at 1600 gives 600, returns false and records 1600. A
        // gap of zero or below, as when the clock is set backwards, counts as a new click.
        if (0 < timeD && timeD < fastclickTime) {
            AppLogger.logInfo("isFastDoubleClick isfast");
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * User and everything it references must be Serializable. A field that is not throws
     * NotSerializableException, which is an IOException, so it is only printed and the previously
     * stored entry stays. commit writes to disk synchronously on the calling thread.
     */
    public static void saveUser(User user) {
        SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(user);
            // Base64.DEFAULT output contains line breaks; decoding with the same flag accepts
            // them, so the stored text round-trips.
            String user_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user", user_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failure is caught and returned as null: no saved entry, unreadable text, or a class
     * mismatch after User changes shape. Null therefore covers both nothing saved and a failed
     * read.
     */
    public static User getUser() {
        try {
            byte[] mobileBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString("user", ""), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (User) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Stores the whole list under one key, replacing any earlier list; the list's own class is
     * serialized, so getEmails gets back the same concrete list type.
     */
    public static void saveEmails(List<String> emails) {
        SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(emails);
            String emails_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("emails", emails_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The unchecked cast only checks that the stored object is a List; element types are erased,
     * so a wrong element type surfaces later, when an element is used as a String.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getEmails() {
        try {
            byte[] emailsBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString("emails", ""), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(emailsBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (List<String>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Does nothing, with no error, when no User is stored. The key joins the stored user's id with
     * "depots", so for user id 42 the list lives under "42depots" and each user keeps a separate
     * list.
     */
    public static void saveDepots(LinkedList<Depot> depots) {
        if (getUser() != null) {
            SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(depots);
                String depots_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getUser().getUserid() + "depots", depots_Base64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when no user is stored and when that user has no readable depot list, so
     * callers cannot tell these cases apart from the result.
     */
    @SuppressWarnings("unchecked")
    public static LinkedList<Depot> getDepots() {
        if (getUser() != null) {
            try {
                byte[] depotsBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString(getUser().getUserid() + "depots", ""), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(depotsBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return (LinkedList<Depot>) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Not tied to a user: one area entry under "area" is shared by whichever user is logged in on
     * the device.
     */
    public static void saveArea(Area area) {
        SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(area);
            String area_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("area", area_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Area getArea() {
        try {
            byte[] areaBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString("area", ""), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(areaBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (Area) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same per-user scheme as saveDepots, under the user id followed by "car"; with no stored user
     * the call does nothing.
     */
    public static void saveCar(Car car) {
        if (getUser() != null) {
            SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(car);
                String car_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getUser().getUserid() + "car", car_Base64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the entry of whichever user is stored now. After a different user is saved, the
     * earlier user's car is no longer returned, though its entry remains in the preferences.
     */
    public static Car getCar() {
        if (getUser() != null) {
            try {
                byte[] carBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString(getUser().getUserid() + "car", ""), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(carBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return (Car) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Stored under the user id followed by "ap"; skipped when no user is stored.
     */
    public static void saveAccountPay(AccountPay accountPay) {
        if (getUser() != null) {
            SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(accountPay);
                String ap_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getUser().getUserid() + "ap", ap_Base64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static AccountPay getAccountPay() {
        if (getUser() != null) {
            try {
                byte[] apBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString(getUser().getUserid() + "ap", ""), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(apBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return (AccountPay) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Stored under the user id followed by "stall"; skipped when no user is stored.
     */
    public static void saveStall(Stall stall) {
        if (getUser() != null) {
            SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(stall);
                String car_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getUser().getUserid() + "stall", car_Base64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when no user is stored, when nothing was saved for this user, or when the stored bytes
     * no longer match the Stall class.
     */
    public static Stall getStall() {
        if (getUser() != null) {
            try {
                byte[] carBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString(getUser().getUserid() + "stall", ""), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(carBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return (Stall) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Global entry under key "cp", not scoped to a user, so it survives switching users.
     */
    public static void saveCommonPara(CommonPara commonPara) {
        SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(commonPara);
            String city_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("cp", city_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CommonPara getCommonPara() {
        try {

            byte[] cityBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString("cp", ""), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(cityBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (CommonPara) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Global entry under key "imgDownloadBean", written with the same serialize, encode and commit
     * steps as saveUser.
     */
    public static void saveImgDownloadBean(ImgDownloadBean imgDownloadBean) {
        SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(imgDownloadBean);
            String city_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("imgDownloadBean", city_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ImgDownloadBean getImgDownloadBean() {
        try {
            byte[] cityBytes = Base64.decode(BaseApplication.getInstance().getBase64Preferences().getString("imgDownloadBean", ""), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(cityBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (ImgDownloadBean) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 保存启动页图片对象
     */
    public static void saveGuidImages(List<String> imagePaths) {
        // A list that StringUtils reports empty is ignored, so the previously saved paths stay in
        // place instead of being cleared. Unlike the serialized entries, the paths are stored as
        // JSON text and written with apply, which returns before the disk write finishes.
        if (!StringUtils.isEmpty(imagePaths)) {
            SharedPreferences prefs = BaseApplication.getInstance().getBase64Preferences();
            String json = JSON.toJSONString(imagePaths);
            prefs.edit().putString("guidimage", json).apply();
        }
    }

    /**
     * 获取图片对象
     */
    public static List<String> getGuidImages() {
        // The empty default means nothing was saved, and that case is reported as null rather than
        // as an empty list.
        String json = BaseApplication.getInstance().getBase64Preferences().getString("guidimage", "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.parseArray(json, String.class);
    }

    public static void hideKeyboard(Activity activity) {
        // peekDecorView does not create the decor view and returns null if the window has none
        // yet. In that case there is no window token to hide the keyboard from, and the call does
        // nothing.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard if it is hidden and hides it if it is shown. The HIDE_NOT_ALWAYS
        // flag leaves it open when it was shown as forced.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 更新目前的定位信息
     */
    public static void updateLocation(Location location) {
        // The first fix is kept by reference. Later fixes copy their coordinates into that same
        // object, so code holding currentLocation sees the update without re-reading the field.
        if (currentLocation == null) {
            currentLocation = location;
        } else {
            currentLocation.latitude = location.latitude;
            currentLocation.longitude = location.longitude;
            // City and street are replaced together only when the new fix has a city. A fix
            // without a city keeps the last known address with fresh coordinates.
            if (!StringUtils.isEmpty(location.city)) {
                currentLocation.city = location.city;
                currentLocation.street = location.street;
            }
        }
    }

    /**
     * Built once at class load from the external storage root and ending in a slash, so a file
     * name can be appended directly.
     */
    public static final String appDirPath = Environment.getExternalStorageDirectory().toString() + "/pparking/";
    /**
     * Separate root for HTTP cache files, also fixed at class load, so a later change of the
     * storage root is not picked up.
     */
    public static final String httpCacheDirPath = Environment.getExternalStorageDirectory().toString() + "/httppparking/";

    /**
     * 停车详情目录
     */
    public static String gardenDetailsPath = "/garden/details.html";

    public static Account currentAccount;
    public static boolean pendingFlag;
    // 所选城市是否为定位所在城市
    public static boolean isLocalCity;
    /**
     * 通过资源ID字符串获取ID
     */
    public static int getResourceId(String nameId, String defType) {
        // Starts at -1, so a thrown exception yields -1, while a name that is simply not found
        // yields getIdentifier's 0; callers must treat both as no resource. For example,
        // getResourceId("ic_launcher", "drawable") looks up a drawable of that name in the app's
        // own package.
        int id = -1;
        try {
            BaseApplication baseApplication = BaseApplication.getInstance();
            Resources res = baseApplication.getResources();
            id = res.getIdentifier(nameId, defType, baseApplication.getPackageName());
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        return id;
    }

}
