#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): copies the sources of src/main/java and stubs/
# into target/staged-src, leaving out the files of build/not-yet.txt (files that don't compile yet).
# A Java file goes into the directory of the package it declares: kotlinc finds Java classes only there.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
cd "$BASEDIR"
out="$TARGET/staged-src"
rm -rf "$out" && mkdir -p "$out"
find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | LC_ALL=C sort \
  | { grep -vxF -f build/not-yet.txt || true; } > "$TARGET/staged-files.txt"
tar -cf - -T "$TARGET/staged-files.txt" --transform 's#^src/main/java/##' --transform 's#^stubs/##' | tar -xf - -C "$out"
grep '\.java$' "$TARGET/staged-files.txt" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  pkg=$(sed -n 's/^package \([A-Za-z0-9_.]*\) *;.*/\1/p' "$f" | head -1)
  want="${pkg//.//}/$(basename "$f")"
  if [ -n "$pkg" ] && [ "$want" != "$rel" ]; then mkdir -p "$out/${pkg//.//}"; mv "$out/$rel" "$out/$want"; fi
done
echo "staged $(wc -l < "$TARGET/staged-files.txt") source files; $(grep -c . build/not-yet.txt || true) not yet in"
