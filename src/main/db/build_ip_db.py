#!/usr/bin/env python3
"""Builds Ip.db from Ip.sql (beside this file) and packs it as the asset src/main/assets/Ip.zip,
which HomeActivity unzips on the first run. Run from anywhere: python3 src/main/db/build_ip_db.py"""
import os
import sqlite3
import tempfile
import zipfile

here = os.path.dirname(os.path.abspath(__file__))
asset = os.path.join(here, '..', 'assets', 'Ip.zip')
with tempfile.TemporaryDirectory() as tmp:
    db_path = os.path.join(tmp, 'Ip.db')
    db = sqlite3.connect(db_path)
    with open(os.path.join(here, 'Ip.sql'), encoding='utf-8') as sql:
        db.executescript(sql.read())
    db.commit()
    db.execute('VACUUM')
    db.close()
    with zipfile.ZipFile(asset, 'w', zipfile.ZIP_DEFLATED) as zip_file:
        entry = zipfile.ZipInfo('Ip.db', date_time=(2020, 1, 1, 0, 0, 0))
        entry.compress_type = zipfile.ZIP_DEFLATED
        with open(db_path, 'rb') as data:
            zip_file.writestr(entry, data.read())
