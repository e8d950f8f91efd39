#!/usr/bin/env bash
# Builds the SmartPosJni stand-in (smartposjni.c beside this script) into <out-dir>/libSmartPosJni.so with gcc
# and the JNI headers of the JDK that javac belongs to. The Maven build runs it; tests load the library from
# there (java.library.path).
# usage: bash stubs/smartposjni/build.sh <out-dir>
set -euo pipefail
OUT=${1:?out dir}
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libSmartPosJni.so" "$(dirname "$0")/smartposjni.c"
