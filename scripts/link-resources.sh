#!/usr/bin/env bash
# Build step run by Maven (pom.xml, maven-antrun-plugin): Maven puts no AAR on a class path.
#   main: links src/main/res with every AAR's res/ through aapt (R.java and resources.ap_),
#         then unpacks each AAR's classes into target/classes.
#   test: unpacks the test-only AARs into target/test-classes and writes Robolectric's test config.
set -euo pipefail
mode=$1
t=target
work=$t/aar/unpacked-$mode
rm -rf "$work"; mkdir -p "$work"
case $mode in main) classes=$t/classes ;; test) classes=$t/test-classes ;; esac
mkdir -p "$classes"
for aar in "$t/aar/$mode"/*.aar; do
  [ -e "$aar" ] || continue
  d=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
  done
done
if [ "$mode" = main ]; then
  res=(-S src/main/res); pkgs=()
  for d in "$work"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  mkdir -p $t/generated-sources/aapt $t/aapt
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/aapt -F $t/aapt/resources.ap_
else
  mkdir -p "$classes/com/android/tools"
  cat > "$classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/aapt/resources.ap_
android_custom_package=com.quamevan.fifa.online3.guide.fo3
CFG
fi
