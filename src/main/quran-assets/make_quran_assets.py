#!/usr/bin/env python3
"""Makes the Quran assets from the surahs and ayas that Ip.db holds (read from src/main/assets/Ip.zip):

  alsudais.zip          alsudais_<surah>.m4a for each surah with word timings in quran_time: chunk 1 of
                        the bundled reciter, a placeholder sound (a short beep, then silence) lasting
                        as long as the first four ayas (until aya 5 starts; a shorter surah: until a
                        second after its last word starts), as each of the backend's chunks does. The
                        bytes are a plain PCM WAV; the name is the one the reader looks for.
  hamidullah_french.zip one JSON entry in the form api/trans zips use, with a placeholder French line per aya
  yusuf_ali_english.zip the same with a placeholder English line per aya

All text is placeholder text, marked as such. Run from the repository root:
  python3 src/main/quran-assets/make_quran_assets.py
"""
import io, json, math, os, sqlite3, struct, tempfile, zipfile

ASSETS = 'src/main/assets'


def read_db():
    tmp = tempfile.mkdtemp()
    with zipfile.ZipFile(os.path.join(ASSETS, 'Ip.zip')) as z:
        name = [n for n in z.namelist() if n.endswith('Ip.db')][0]
        path = os.path.join(tmp, 'Ip.db')
        open(path, 'wb').write(z.read(name))
    return sqlite3.connect(path)


def to_ms(t):
    parts = t.split(':')
    if len(parts) == 1:
        return int(float(parts[0]))
    ms = 0.0
    for p in parts:
        ms = ms * 60 + float(p)
    return int(ms * 1000)


def wav(ms):
    rate = 8000
    n = rate * ms // 1000
    beep = rate // 5
    data = bytes(int(128 + 60 * math.sin(2 * math.pi * 440 * i / rate)) if i < beep else 128 for i in range(n))
    return b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8) + b'data' + struct.pack('<I', n) + data


def write_zip(name, entries):
    with zipfile.ZipFile(os.path.join(ASSETS, name), 'w', zipfile.ZIP_DEFLATED) as z:
        for entry, data in entries:
            info = zipfile.ZipInfo(entry, (2024, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            z.writestr(info, data)


def translation(db, translator, line):
    rows = db.execute('select sourate, aya from quran_translation order by sourate, aya').fetchall()
    info = [{'sourate_no': str(s), 'aya_no': str(a), 'translation': line.format(s=s, a=a)} for s, a in rows]
    doc = {'status': 'success', 'translation': {'translator': translator, 'translation_info': info}}
    return json.dumps(doc, ensure_ascii=False).encode('utf-8')


def main():
    db = read_db()
    sounds = []
    for (surah,) in db.execute("select distinct sourate from quran_time where start_time is not null and start_time != '' order by sourate"):
        aya5 = db.execute('select start_time from quran_time where sourate=? and aya=5 and word_count=1', (surah,)).fetchone()
        end = to_ms(aya5[0]) if aya5 else max(to_ms(t) for (t,) in db.execute(
            'select start_time from quran_time where sourate=?', (surah,))) + 1000
        sounds.append(('alsudais_%d.m4a' % surah, wav(end)))
    write_zip('alsudais.zip', sounds)
    french = translation(db, 'Hamidullah', 'Texte provisoire (placeholder) : traduction française de la sourate {s}, verset {a} \u2014 élément réservé à l\u2019essai, à écrire.')
    # A character cut by a 1 KB boundary shows whether the import decodes the entry in one piece.
    assert any(french[k] & 0xC0 == 0x80 for k in range(1024, len(french), 1024)), 'no character crosses a 1 KB boundary'
    write_zip('hamidullah_french.zip', [('hamidullah_french.json', french)])
    write_zip('yusuf_ali_english.zip', [('yusuf_ali_english.json', translation(
        db, 'Yusuf Ali', 'Placeholder text: English translation of surah {s}, aya {a}.'))])


if __name__ == '__main__':
    main()
