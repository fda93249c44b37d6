#!/bin/bash
# Copies src/main/java into $2, less the files listed in excluded-sources.txt (one path a line,
# relative to src/main/java; '#' starts a comment), plus stubs/. Both compilers read the copy.
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$OUT.all"
sed 's/#.*//; s/[[:space:]]*$//' "$BASE/excluded-sources.txt" | grep -v '^$' | sort -u > "$OUT.excluded" || true
comm -23 "$OUT.all" "$OUT.excluded" | (cd "$BASE/src/main/java" && xargs -r cp --parents -p -t "$OUT")
# stubs/: stand-ins for outside code and services that cannot be had here (see the README)
[ -d "$BASE/stubs" ] && (cd "$BASE/stubs" && find . -type f \( -name '*.kt' -o -name '*.java' \) | xargs -r cp --parents -p -t "$OUT")
echo "stage-sources: $(comm -23 "$OUT.all" "$OUT.excluded" | wc -l) files compiled, $(wc -l < "$OUT.excluded") excluded"
