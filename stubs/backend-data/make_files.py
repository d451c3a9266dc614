#!/usr/bin/env python3
"""Makes the binary files of the backend stand-in's data under files/ (run from this folder):
placeholder PNGs (solid shapes), silent MP3s, the recitation's chunk sound, the translation and
transliteration zips (a placeholder line for each aya of each surah of quran.json) and the dua zip
from src/, the HLS playlist. The outputs are committed beside this script; run it again after
changing a source."""
import json, math, os, struct, zlib, zipfile

def png(path, w, h, rgb, circle=False):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = b''
    for y in range(h):
        row = b'\0'
        for x in range(w):
            inside = not circle or ((x - w / 2 + .5) ** 2 / (w / 2) ** 2 + (y - h / 2 + .5) ** 2 / (h / 2) ** 2) <= 1
            row += bytes((r, g, b, 255 if inside else 0))
        rows += row
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    write(path, b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
          + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def silent_mp3(path, frames):
    # MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames whose side info and main
    # data are all zero, which decode to silence (26 ms a frame).
    frame = bytes((0xFF, 0xFB, 0x90, 0xC0)) + bytes(417 - 4)
    write(path, frame * frames)

def write(path, data):
    os.makedirs(os.path.dirname(path) or '.', exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)

def zip_of(path, name, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo(name, date_time=(2026, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, data)

for w in json.load(open('wallpapers.json')):
    png('files/' + w['image'], 180, 320, w['color'])
    png('files/' + w['thumb'], 45, 80, w['color'])
png('files/logo/operator_sa.png', 120, 60, '00695C')
png('files/logo/operator_id.png', 120, 60, 'C62828')
png('files/logo/operator_online.png', 120, 60, '1565C0')
png('files/icons/mosque.png', 24, 24, '2E7D32', circle=True)
for t, colour in (('translator_yusuf_ali', '5D4037'), ('translator_hamidullah', '283593'), ('translator_sample', '00838F'),
                  ('voice_sample_reciter', '6A1B9A'), ('voice_second_reciter', 'AD1457')):
    png('files/thumbs/%s.png' % t, 48, 48, colour, circle=True)

# Mecca live sound (100 frames, 41.7 kB, 2.6 s), the one segment of the video playlist; the server
# sends it again and again, in real time, as the live audio stream /test.mp3.
silent_mp3('files/live/sound.mp3', 100)
write('files/live/quraan_360p/playlist.m3u8', b'#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n'
      b'#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.6,\n../sound.mp3\n#EXT-X-ENDLIST\n')
# The one sound every recitation chunk is served from: as long as a chunk's ayas (quran.json), a
# short beep then silence, 8 kHz 8-bit mono PCM (WAV).
quran = json.load(open('quran.json'))
rate = 8000
n = rate * quran['ayas_per_chunk'] * quran['words_per_aya'] * quran['word_ms'] // 1000
samples = bytes(int(128 + 60 * math.sin(2 * math.pi * 440 * i / rate)) if i < rate // 5 else 128 for i in range(n))
write('files/' + quran['chunk_sound'], b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt '
      + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8) + b'data' + struct.pack('<I', n) + samples)

for name, translator, line in (
        ('yusuf_ali_english', 'Yusuf Ali', 'English translation (Yusuf Ali)'),
        ('hamidullah_french', 'Hamidullah', 'French translation (Hamidullah)'),
        ('sample_translator_indonesian', 'Sample Translator', 'Indonesian translation'),
        ('transliteration', 'transliteration', 'transliteration')):
    info = [{'sourate_no': str(s), 'aya_no': str(a), 'translation': '[Placeholder %s, surah %d aya %d: not a real translation]' % (line, s, a)}
            for s, verses in enumerate(quran['verses'], 1) for a in range(1, verses + 1)]
    doc = {'status': 'success', 'translation': {'translator': translator, 'translation_info': info}}
    zip_of('files/trans/%s.zip' % name, name + '.json', json.dumps(doc, indent=1).encode())
zip_of('files/dua/duaZip.zip', 'dua.json', open('src/dua/dua.json', 'rb').read())
