#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR in target/aar on the class
# path (target/classes), and compiles the app's resources with Debian's aapt into R.java (for the app and
# for every library package the code or the AARs name) and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T" && T=$(cd "$T" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=(com.netease.nimlib com.netease.nim.uikit com.netease.nim.musiceducation com.luck.picture.lib)
for aar in "$T"/aar/*.aar; do
  dir="$T/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$T/classes/META-INF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.mivorix.mechanism' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
mkdir -p src/main/assets
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.mivorix.mechanism
PROPS
