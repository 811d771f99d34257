#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): jetifies the support-library AARs, puts every AAR's
# classes on the class path (target/classes), compiles the app's and the AARs' res/ with aapt2, links
# them against the framework (API 29 resources), writes R.java for the app and for each library that
# reads its own R, and hands the linked resources to Robolectric through test_config.properties.
set -euo pipefail
framework="$1"
t="$2"
mkdir -p $t/classes/com/android/tools $t/generated-sources/r $t/flat
rm -rf $t/flat/* $t/generated-sources/r/*

for name in betterpickers picasso; do
  [ -f $t/aar-files/$name.aar ] || java -cp "$t/jetifier/*" build/Jetify.java $t/jetifier/$name.aar $t/aar-files/$name.aar 2>/dev/null
done
for aar in $t/aar-files/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; }
done

overlays=()
packages=(com.weltatec.surepay)
for dir in $t/aar/*/; do
  dir=${dir%/}; name=$(basename "$dir")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o $t/flat/$name.zip
    overlays+=(-R $t/flat/$name.zip)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) go onto the test class path.
mkdir -p $t/test-classes
for aar in $t/test-aar-files/*.aar; do
  [ -f $t/aar-files/$(basename "$aar") ] && continue
  unzip -p "$aar" classes.jar > $t/test-aar.jar && { unzip -q -o $t/test-aar.jar -d $t/test-classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o $t/resources.ap_ -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $t/flat/app.zip \
  --java $t/generated-sources/r --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 34

top=$(pwd)
cat > $t/classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.elrimex.mobileweb
EOT
