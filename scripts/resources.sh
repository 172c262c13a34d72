#!/usr/bin/env bash
# Unpacks the AARs' classes and links the app's and the AARs' resources with Debian's aapt2.
# Gives: the library R classes (target/generated-sources/r), the resource apk (target/resources.apk)
# and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/flat $T/generated-sources/r
pkgs=()
flats=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
    flats+=("$T/flat/$n.zip"); pkgs+=("$pkg")
  fi
done
for aar in $T/test-aars/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/aars/$n.aar" ] && continue
  d=$T/aar-x/$n; mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# The short-play SDK (com/bytedance/sdk/shortplay) reads its resources through com.pssdk.publish_module.R.
pkgs+=("com.pssdk.publish_module")
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/resources.apk -I $FW --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --non-final-ids --extra-packages "$extra" --java $T/generated-sources/r \
  -A src/main/assets "${flats[@]}" $T/flat/app.zip
# The app's own R is src/main/java/com/tv/reelrocket/R.java.
rm -f $T/generated-sources/r/com/tv/reelrocket/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tv.reelrocket
PROPS
