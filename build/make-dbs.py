#!/usr/bin/env python3
"""Writes the bundled databases src/main/assets/car.db and city.db.

car.db: brand, serie (bid = brand id), ownership, stalltype; city.db: citys (one row per
province, city and district; lnkCityID is the row's own id, ids are the GB/T 2260 codes).
PRAGMA user_version is the data version that BaseApplication.checkCarDataVersions compares:
raise CAR_VERSION whenever car data changes.
usage: python3 build/make-dbs.py   (from the project root)
"""
import os
import sqlite3

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
CAR_VERSION = 1
CITY_VERSION = 1

BRANDS = [  # id, name, letter, series
    (1, '奥迪', 'A', ['A4L', 'A6L', 'Q5L']),
    (2, '宝马', 'B', ['3系', '5系', 'X3']),
    (3, '奔驰', 'B', ['C级', 'E级', 'GLC']),
    (4, '本田', 'B', ['雅阁', '思域', 'CR-V']),
    (5, '比亚迪', 'B', ['秦', '汉', '唐']),
    (6, '别克', 'B', ['英朗', '君威']),
    (7, '长安', 'C', ['CS75', '逸动']),
    (8, '大众', 'D', ['帕萨特', '迈腾', '高尔夫', '朗逸']),
    (9, '丰田', 'F', ['卡罗拉', '凯美瑞', 'RAV4荣放']),
    (10, '福特', 'F', ['福克斯', '蒙迪欧']),
    (11, '吉利汽车', 'J', ['帝豪', '博越']),
    (12, '日产', 'R', ['轩逸', '天籁']),
    (13, '现代', 'X', ['伊兰特', '途胜']),
    (14, '雪佛兰', 'X', ['科鲁兹', '迈锐宝']),
]
OWNERSHIPS = [(1, '产权车位'), (2, '租赁车位')]
STALL_TYPES = [(1, '标准车位'), (2, '子母车位'), (3, '机械车位')]

# province (code, name, initial) -> cities (code, name, initial) -> districts (code, name, initial)
PROVINCES = [
    ('110000', '北京市', 'B', [('110100', '北京市', 'B', [
        ('110101', '东城区', 'D'), ('110102', '西城区', 'X'), ('110105', '朝阳区', 'C'), ('110108', '海淀区', 'H')])]),
    ('310000', '上海市', 'S', [('310100', '上海市', 'S', [
        ('310101', '黄浦区', 'H'), ('310104', '徐汇区', 'X'), ('310115', '浦东新区', 'P')])]),
    ('440000', '广东省', 'G', [
        ('440100', '广州市', 'G', [('440104', '越秀区', 'Y'), ('440106', '天河区', 'T')]),
        ('440300', '深圳市', 'S', [('440304', '福田区', 'F'), ('440305', '南山区', 'N')])]),
    ('500000', '重庆市', 'C', [('500100', '重庆市', 'C', [
        ('500103', '渝中区', 'Y'), ('500105', '江北区', 'J')])]),
    ('510000', '四川省', 'S', [
        ('510100', '成都市', 'C', [('510104', '锦江区', 'J'), ('510105', '青羊区', 'Q'), ('510106', '金牛区', 'J'),
                                  ('510107', '武侯区', 'W'), ('510108', '成华区', 'C')]),
        ('510700', '绵阳市', 'M', [('510703', '涪城区', 'F'), ('510704', '游仙区', 'Y')])]),
]


def fresh(name):
    path = os.path.join(ASSETS, name)
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def make_car():
    db = fresh('car.db')
    db.execute('CREATE TABLE brand (id INTEGER PRIMARY KEY, name TEXT, letter TEXT, logo TEXT)')
    db.execute('CREATE TABLE serie (id INTEGER PRIMARY KEY, bid INTEGER, name TEXT)')
    db.execute('CREATE TABLE ownership (id INTEGER PRIMARY KEY, name TEXT)')
    db.execute('CREATE TABLE stalltype (id INTEGER PRIMARY KEY, name TEXT)')
    serie_id = 0
    for bid, name, letter, series in BRANDS:
        db.execute('INSERT INTO brand (id, name, letter, logo) VALUES (?, ?, ?, NULL)', (bid, name, letter))
        for serie in series:
            serie_id += 1
            db.execute('INSERT INTO serie (id, bid, name) VALUES (?, ?, ?)', (serie_id, bid, serie))
    db.executemany('INSERT INTO ownership (id, name) VALUES (?, ?)', OWNERSHIPS)
    db.executemany('INSERT INTO stalltype (id, name) VALUES (?, ?)', STALL_TYPES)
    db.execute('PRAGMA user_version = %d' % CAR_VERSION)
    db.commit()
    db.execute('VACUUM')
    db.close()


def make_city():
    db = fresh('city.db')
    db.execute('CREATE TABLE citys (prCityID TEXT, prCityName TEXT, prLeverCode TEXT, ciCityID TEXT, '
               'ciCityName TEXT, ciLeverCode TEXT, coCityID TEXT, coLeverCode TEXT, coCityName TEXT, '
               'cityInitial TEXT, lnkCityID TEXT PRIMARY KEY)')
    sql = ('INSERT INTO citys (prCityID, prCityName, prLeverCode, ciCityID, ciCityName, ciLeverCode, '
           'coCityID, coLeverCode, coCityName, cityInitial, lnkCityID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)')
    for pid, pname, pinit, cities in PROVINCES:
        db.execute(sql, (pid, pname, pid, None, None, None, None, None, None, pinit, pid))
        for cid, cname, cinit, districts in cities:
            db.execute(sql, (pid, pname, pid, cid, cname, cid, None, None, None, cinit, cid))
            for did, dname, dinit in districts:
                db.execute(sql, (pid, pname, pid, cid, cname, cid, did, did, dname, dinit, did))
    db.execute('PRAGMA user_version = %d' % CITY_VERSION)
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    os.makedirs(ASSETS, exist_ok=True)
    make_car()
    make_city()
