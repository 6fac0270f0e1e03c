#!/usr/bin/env python3
"""Builds the app's content database: python3 build_db.py <seed.sql> <out.db>.

The seed calls b64('text'), which gives the Base64 (standard, no newlines) of the UTF-8 text,
the form in which the app stores its text columns.
"""
import base64
import os
import sqlite3
import sys


def b64(text):
    return None if text is None else base64.b64encode(str(text).encode("utf-8")).decode("ascii")


def main(seed, out):
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.create_function("b64", 1, b64)
    with open(seed, encoding="utf-8") as f:
        db.executescript(f.read())
    db.commit()
    db.close()


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
