#!/usr/bin/env bash
# Resource pipeline: puts the AARs' classes on the class path, compiles the AARs' and the app's
# resources with aapt2, links them into R and the resource APK, and writes Robolectric's test config.
# Usage: android-resources.sh BASEDIR BUILD_DIR PACKAGE
set -euo pipefail
base=$1 out=$2 pkg=$3
aars=$out/aar-files work=$out/aar-res flat=$out/res-flat classes=$out/classes
fw=$out/android-fw/android-all-14.jar
mkdir -p "$classes" "$flat" "$work"

# A changed AAR set leaves old classes behind: start target/classes and the extracted res anew.
stamp=$(ls -l "$aars" | md5sum)
if [ "$(cat "$out/aar-stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$classes" "$work" "$flat"; mkdir -p "$classes" "$work" "$flat"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar); dir=$work/$name
    unzip -qq -o "$aar" -d "$dir" -x 'jni/*' >/dev/null || [ $? = 11 ]
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes" >/dev/null; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      python3 "$base/build-tools/inline-macros.py" "$dir/res"
      aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    fi
  done
  echo "$stamp" > "$out/aar-stamp"
fi
# SmartRefresh 2.1.0 names the support library; Jetifier's AndroidX names instead (idempotent).
python3 "$base/build-tools/jetify-support.py" "$classes"

mkdir -p "$base/src/main/res" "$base/src/main/assets" "$out/generated-sources/r"
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
libs=()
for f in "$flat"/*.zip; do [ "$f" != "$flat/app.zip" ] && libs+=(-R "$f"); done
aapt2 link -o "$out/resources.ap_" --manifest "$base/src/main/AndroidManifest.xml" -I "$fw" \
  --auto-add-overlay \
  --java "$out/generated-sources/r" --output-text-symbols "$out/R.txt" \
  -A "$base/src/main/assets" "${libs[@]}" -R "$flat/app.zip" 2>&1 | grep -v "Unknown chunk type" || true
[ -f "$out/resources.ap_" ] && [ "$out/resources.ap_" -nt "$flat/app.zip" ] || { echo "aapt2 link failed" >&2; exit 1; }

# Each library's R, holding its own symbols with the values the app's table gave them.
python3 "$base/build-tools/library-r.py" "$out/R.txt" "$work" "$out/generated-sources/r" "$pkg" \
  $(cat "$base/build-tools/extra-r-packages.txt")

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
