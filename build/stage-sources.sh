#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): copies the sources of src/main/java and stubs/
# into target/staged-src, leaving out the first-commit files of build/not-yet.txt (files that don't compile yet).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
cd "$BASEDIR"
rm -rf "$TARGET/staged-src" && mkdir -p "$TARGET/staged-src"
find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | LC_ALL=C sort \
  | { grep -vxF -f build/not-yet.txt || true; } > "$TARGET/staged-files.txt"
tar -cf - -T "$TARGET/staged-files.txt" --transform 's#^src/main/java/##' --transform 's#^stubs/##' | tar -xf - -C "$TARGET/staged-src"
echo "staged $(wc -l < "$TARGET/staged-files.txt") source files; $(grep -c . build/not-yet.txt || true) not yet in"
