#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path) and runs
# Debian's aapt over the app's res/ and the AARs' res/ and assets: R sources, resource APK, Robolectric config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/aapt"

unpack() { # $1 = folder of AARs, $2 = where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # exit code 11: the jar holds nothing but META-INF
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

res_args=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
for dir in stubs/*/res; do
  if [ -d "$dir" ]; then res_args+=(-S "$dir"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
# assets: the AARs' merged with the app's, which win
rm -rf "$T/assets"; mkdir -p "$T/assets"
for dir in "$T"/aar/*/assets; do cp -r "$dir"/. "$T/assets/"; done
cp -r src/main/assets/. "$T/assets/"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  -A "$T/assets" -J "$T/generated-sources/aapt" --extra-packages "$extra" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_custom_package=com.evberen.wallet
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
PROPS
