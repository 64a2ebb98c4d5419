#!/bin/bash
# Runs aapt over src/main/res and every library's res and prints its errors (run from the repo root).
cd "$(dirname "$0")/.." && python3 tools/prepare.py "$PWD" "$PWD/target" /usr/share/android-framework-res/framework-res.apk --res-check
