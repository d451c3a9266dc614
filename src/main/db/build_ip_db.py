#!/usr/bin/env python3
"""Builds Ip.db from Ip.sql (beside this file) and packs it as the asset src/main/assets/Ip.zip,
which HomeActivity unzips on the first run. Ip.sql does not list the ayas: for each aya of each
surah (surah_list's verse counts) this adds a placeholder row to quran_translation ("placeholder
text S:A") and its three words to quran_time, one second apart, each aya three seconds after the
one before. Run from anywhere: python3 src/main/db/build_ip_db.py"""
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
    for surah, verses in db.execute('SELECT _id, verses FROM surah_list ORDER BY _id').fetchall():
        for aya in range(1, int(verses) + 1):
            words = ('placeholder', 'text', '%d:%d' % (surah, aya))
            db.execute('INSERT INTO quran_translation VALUES (?, ?, ?)', (surah, aya, ' '.join(words)))
            for count, word in enumerate(words, 1):
                seconds = (aya - 1) * 3 + count - 1
                db.execute('INSERT INTO quran_time VALUES (?, ?, ?, ?, ?)',
                           (surah, aya, word, count, '%d:%02d.000' % (seconds // 60, seconds % 60)))
    db.commit()
    db.execute('VACUUM')
    db.close()
    with zipfile.ZipFile(asset, 'w', zipfile.ZIP_DEFLATED) as zip_file:
        entry = zipfile.ZipInfo('Ip.db', date_time=(2020, 1, 1, 0, 0, 0))
        entry.compress_type = zipfile.ZIP_DEFLATED
        with open(db_path, 'rb') as data:
            zip_file.writestr(entry, data.read())
