#!/usr/bin/env bash
# Links every source file or folder named in the list (one path a line, '#' starts a comment) into the build's
# only source roots: paths under src/test/ into <out>-test, the others into <out>. What the list names is in
# the build; the rest of the tree is not yet.
# usage: tools/link-sources.sh <list> <out-dir>
set -euo pipefail
cd "$(dirname "$0")/.."
LIST=$1; MAIN=$2
rm -rf "$MAIN" "$MAIN-test"; mkdir -p "$MAIN" "$MAIN-test"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | while read -r p; do
  [ -n "$p" ] || continue
  [ -e "$p" ] || { echo "link-sources: no such path: $p" >&2; exit 1; }
  case "$p" in src/test/*) OUT=$MAIN-test;; *) OUT=$MAIN;; esac
  mkdir -p "$OUT/$(dirname "$p")"
  # folders are copied as real folders of links to their files: the Kotlin compiler follows no linked folder
  if [ -d "$p" ]; then mkdir -p "$OUT/$p"; cp -rsn "$PWD/$p/." "$OUT/$p/"; else [ -e "$OUT/$p" ] || ln -s "$PWD/$p" "$OUT/$p"; fi
done
