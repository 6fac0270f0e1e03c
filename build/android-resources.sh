#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR libraries, builds the content database into the
# assets, and compiles the app's and the libraries' resources with Debian's aapt into the resource
# package Robolectric reads, with R for the app and for each library package.
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
rm -rf "$out/aars" "$out/test-aars" "$out/assets" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/test-aars" "$out/assets" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"

unpack() { # unpack <aar dir> <aar target dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$2" = "$out/test-aars" ] && [ -e "$out/aar-files/$name.aar" ] && continue
    unzip -q -o "$aar" -d "$2/$name"
    for jar in "$2/$name"/classes.jar "$2/$name"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x 'module-info.class' 'META-INF/*' -d "$3"
    done
  done
  return 0
}
unpack "$out/aar-files" "$out/aars" "$out/classes"
unpack "$out/test-aar-files" "$out/test-aars" "$out/test-classes"

python3 "$base/src/main/db/build_db.py" "$base/src/main/db/seed.sql" "$out/assets/sciencehindi_class_10.db"

res=(-S "$base/src/main/res")
for d in "$out"/aars/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --output-text-symbols "$out" -F "$out/resources.ap_"
python3 "$base/build/library_r.py" "$out/R.txt" "$out/generated-sources/r" "$out"/aars/*

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zaltedex.sciencehindi_class_10
PROPS
