#!/usr/bin/env python3
"""Writes the placeholder adhan sounds src/main/assets/adhan/adhan1.mp3 and adhan2.mp3: plain
tones (not recordings), encoded with Debian's `lame`. Run from the project's root."""
import math, os, struct, subprocess, tempfile, wave

RATE = 16000

def tone(path, notes):
    frames = bytearray()
    for freq, seconds in notes:
        for i in range(int(RATE * seconds)):
            fade = min(1.0, i / 800.0, (RATE * seconds - i) / 800.0)
            frames += struct.pack("<h", int(9000 * fade * math.sin(2 * math.pi * freq * i / RATE)))
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(RATE)
        w.writeframes(bytes(frames))

for name, notes in (("adhan1", [(440, 0.8), (554, 0.8), (659, 1.2)]),
                    ("adhan2", [(392, 0.8), (494, 0.8), (587, 1.2)])):
    with tempfile.TemporaryDirectory() as tmp:
        wav = os.path.join(tmp, name + ".wav")
        tone(wav, notes)
        subprocess.run(["lame", "--quiet", "-b", "32", wav, "src/main/assets/adhan/" + name + ".mp3"], check=True)
