#!/usr/bin/env python3
# Makes src/main/res/raw/region, the region database UserStore copies and opens with xUtils:
# tables Province(id, name), City(id, name, pid), Area(id, name, pid) as the domain classes map them,
# pid being the id of the parent row. A few provinces, cities and districts; no fetching.
# Usage: python3 scripts/make_region_db.py
import os
import sqlite3

REGIONS = [
    ("北京市", [("北京市", ["东城区", "西城区", "朝阳区", "海淀区"])]),
    ("上海市", [("上海市", ["黄浦区", "徐汇区", "静安区", "浦东新区"])]),
    ("广东省", [("广州市", ["越秀区", "海珠区", "天河区"]),
               ("深圳市", ["罗湖区", "福田区", "南山区"]),
               ("珠海市", ["香洲区", "斗门区", "金湾区"])]),
    ("浙江省", [("杭州市", ["上城区", "西湖区", "滨江区"]),
               ("宁波市", ["海曙区", "江北区", "鄞州区"]),
               ("温州市", ["鹿城区", "龙湾区", "瓯海区"])]),
    ("江苏省", [("南京市", ["玄武区", "秦淮区", "鼓楼区"]),
               ("苏州市", ["姑苏区", "吴中区", "相城区"]),
               ("无锡市", ["梁溪区", "锡山区", "滨湖区"])]),
    ("四川省", [("成都市", ["锦江区", "青羊区", "武侯区"]),
               ("绵阳市", ["涪城区", "游仙区", "安州区"])]),
]


def main():
    base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    path = os.path.join(base, "src", "main", "res", "raw", "region")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE Province (id INTEGER PRIMARY KEY, name TEXT)")
    db.execute("CREATE TABLE City (id INTEGER PRIMARY KEY, name TEXT, pid INTEGER)")
    db.execute("CREATE TABLE Area (id INTEGER PRIMARY KEY, name TEXT, pid INTEGER)")
    city_id = 0
    area_id = 0
    for province_id, (province, cities) in enumerate(REGIONS, 1):
        db.execute("INSERT INTO Province (id, name) VALUES (?, ?)", (province_id, province))
        for city, areas in cities:
            city_id += 1
            db.execute("INSERT INTO City (id, name, pid) VALUES (?, ?, ?)", (city_id, city, province_id))
            for area in areas:
                area_id += 1
                db.execute("INSERT INTO Area (id, name, pid) VALUES (?, ?, ?)", (area_id, area, city_id))
    # UserStore opens the database as version 1; a matching version skips xUtils' upgrade step.
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
