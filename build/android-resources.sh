#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml), after maven-dependency-plugin
# copied every AAR of the dependency tree into $AAR_DIR/main (runtime scope) and $AAR_DIR/test.
#  1. puts each AAR's classes.jar (and libs/*.jar) into target/classes
#     (the test-scope androidx.test AARs into target/test-classes);
#  2. runs aapt (v1, Debian package "aapt") once over the app's res/ plus every AAR's res/,
#     linked against the Debian framework-res.apk (API 29): one R.java per package, all with
#     the same ids, and the resource apk that Robolectric loads.
set -euo pipefail
: "${AAR_DIR:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${BASEDIR:?}" "${TARGET:?}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

MAIN_RES="$BASEDIR/src/main/res"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
SRC="${SRC_DIR:-$TARGET/staged-src}"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
mkdir -p "$TARGET/classes" "$TARGET/test-classes"

# ---- 1. AARs: classes.jar (+ libs/*.jar) onto the class path, res/ + manifest kept for aapt ------
res_args=()
aar_pkgs=()
for scope in main test; do
  if [ $scope = main ]; then dest="$TARGET/classes"; else dest="$TARGET/test-classes"; fi
  for aar in "$AAR_DIR/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d="$AAR_DIR/unpacked/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d"
    unzip -qqo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    # SmartRefreshLayout 2.x and ARouter are built on the support library: move their references to androidx
    # (what Android's jetifier does), with jarjar and build/jetify.rules
    if [[ $(basename "$aar") =~ ^(refresh-|arouter-api-) ]] && [ -f "$d/classes.jar" ]; then
      java -cp "$TARGET/jarjar/*" org.pantsbuild.jarjar.Main process "$BASEDIR/build/jetify.rules" "$d/classes.jar" "$d/jetified.jar"
      mv "$d/jetified.jar" "$d/classes.jar"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest"; fi
    done
    # The WeChat SDK's classes are Java 7 class files without stack map frames (fine for Android's dex, refused by
    # the JVM's verifier): mark them Java 6, whose verifier needs no frames
    if [[ $(basename "$aar") =~ ^wechat-sdk-android- ]]; then
      unzip -Z1 "$d/classes.jar" '*.class' | while read -r c; do printf '\x32' | dd of="$dest/$c" bs=1 seek=7 conv=notrunc status=none; done
    fi
    [ $scope = main ] || continue
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$p" ]; then aar_pkgs+=("$p"); fi
    fi
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  done
done

# aapt v1 rejects three things that aapt2-era AARs contain; rewrite them in the unpacked copies:
#  <id name="x"/>  -> <item type="id" name="x"/>          ("Found tag id where item is expected": lifecycle 2.4, savedstate 1.1)
#  <attr format="dimension" name="android:translationX"/> in a declare-styleable -> no format
#                                                         ("Attribute ... has already been defined": constraintlayout 2.1)
#  "@id/x" used before the "@+id/x" that declares it      ("No resource found that matches the given name": material 1.4)
if [ -d "$AAR_DIR/unpacked" ]; then
  find "$AAR_DIR/unpacked" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id +name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr +format="[^"]*" +name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr +name="(android:[^"]*)" +format="[^"]*"#<attr name="\1"#g'
  find "$AAR_DIR/unpacked" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 \
    | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
fi

# ---- 2. packages that need an R class --------------------------------------------------------
kinds='anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml'
{
  printf '%s\n' "${aar_pkgs[@]}"
  if [ -d "$SRC" ]; then
    # import x.y.R
    grep -rhoE '^import +[A-Za-z0-9_.]+\.R( +as +[A-Za-z0-9_]+)? *;?\s*$' "$SRC" | sed -E 's/^import +//; s/ +as +[A-Za-z0-9_]+//; s/\.R *;?\s*$//' || true
    # fully qualified x.y.R.id.foo
    grep -rhoE '\b[a-z][A-Za-z0-9_]*(\.[A-Za-z0-9_]+)*\.R\.('"$kinds"')\b' "$SRC" | sed -E 's/\.R\.[a-z]+$//' || true
    # bare R.id.foo in a file that imports no R: the file's own package
    { grep -rlE '(^|[^A-Za-z0-9_.])R\.('"$kinds"')\b' "$SRC" --include='*.kt' --include='*.java' || true; } \
      | { xargs -r grep -LE '^import +[A-Za-z0-9_.]+\.R *;?\s*$' || true; } \
      | xargs -r sed -n -E 's/^package +([A-Za-z0-9_.]+).*/\1/p'
  fi
} | { grep -vxF "$APP_PACKAGE" | grep -vxE 'android|com\.android\.internal' || true; } | sort -u > "$TARGET/r-packages.txt"
extra=$(paste -sd: "$TARGET/r-packages.txt")

# ---- 3. aapt ---------------------------------------------------------------------------------
rm -rf "$GEN" && mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$MAIN_RES" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"
{ set +x; } 2>/dev/null
# aapt writes ~2 MB of javadoc into each R.java (one copy per package): strip comments, kotlinc and javac parse 1/6 as much
find "$GEN" -name R.java -print0 | xargs -0 -r perl -0777 -pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(wc -l < "$TARGET/r-packages.txt") extra packages, $(stat -c %s "$APK") bytes of resources"
