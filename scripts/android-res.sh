#!/usr/bin/env bash
# Usage: android-res.sh BASEDIR BUILDDIR  (reads BUILDDIR/aar-{main,test}.classpath and apklib.classpath)
# Unpacks the AARs (classes into target/classes, test-only ones into target/test-classes) and the
# apklibs (sources under target/apklib/src), runs Debian's aapt over the app's res with theirs,
# and writes Robolectric's test_config.properties.
set -euo pipefail
BASE=$1 OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need $AAPT and $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
CFG=$OUT/generated-test-resources/robolectric/com/android/tools
rm -rf "$OUT/aar" "$OUT/apklib" "$GEN"
mkdir -p "$OUT/aar" "$OUT/apklib/src" "$GEN" "$CFG" "$OUT/classes" "$OUT/test-classes"
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
IFS=: read -r -a MAIN <<<"$(cat "$OUT/aar-main.classpath")"
IFS=: read -r -a ALL <<<"$(cat "$OUT/aar-test.classpath")"
IFS=: read -r -a APKLIBS <<<"$(cat "$OUT/apklib.classpath" 2>/dev/null || true)"
res=(-S "$BASE/src/main/res")      # app first: the first -S wins
extra=()
n=0
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  d=$OUT/aar/$(printf %02d $n)-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  dest=$OUT/test-classes
  for m in "${MAIN[@]}"; do [ "$m" = "$aar" ] && dest=$OUT/classes; done
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    # exit 11 = nothing left after excluding META-INF (support-v4 is an empty umbrella)
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ "$dest" = "$OUT/classes" ]; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    # an R class for the library package only if its own bytecode refers to it
    pkg=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$pkg" ] && unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -aF "${pkg//.//}/R\$" >/dev/null; then extra+=("$pkg"); fi
  fi
done
# apklibs: sources and res, compiled with the app
for lib in "${APKLIBS[@]}"; do
  [ -n "$lib" ] || continue
  n=$((n + 1))
  d=$OUT/aar/$(printf %02d $n)-$(basename "$lib" .apklib)
  unzip -q -o "$lib" -d "$d"
  cp -r "$d/src/." "$OUT/apklib/src/"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  extra+=("$(pkg_of "$d/AndroidManifest.xml")")
done
[ ${#extra[@]} -eq 0 ] || extra=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${res[@]}" \
  -I "$FRAMEWORK" -J "$GEN" "${extra[@]}" -F "$OUT/resources.ap_"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
