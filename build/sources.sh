#!/usr/bin/env bash
# Lays target/src-main: every file of src/main/java (as a symlink) except those listed in build/excluded.txt,
# the files that do not compile yet (another list with -Dexcluded.list=FILE). The list shrinks issue by issue; the files stay where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
OUT=$T/src-main
rm -rf "$OUT"; mkdir -p "$OUT" "$T"
cat ${EXCLUDED_LIST:-build/excluded.txt} ${EXTRA_EXCLUDED:-} 2>/dev/null | grep -v -e '^#' -e '^$' | sort -u > $T/excluded.sorted || true
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - $T/excluded.sorted | while read -r f; do
    mkdir -p "$OUT/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$OUT/$f"
  done
