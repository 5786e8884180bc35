#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved onto the class paths and makes R and the resource apk with aapt.
set -euo pipefail
fw=$1
t=target
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res); pkgs=com.dalterix.dravirex:com.dravirex.data:com.dravirex.viewmodel
unpack() { # aar, classes dir
  local d=$t/aars/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then # aapt 1 forms
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
}
IFS=: read -ra main <<< "$(cat $t/aars-main.txt)"
IFS=: read -ra all <<< "$(cat $t/aars-test.txt)"
for a in "${main[@]}"; do [ -n "$a" ] && unpack "$a" $t/classes; done
for a in "${all[@]}"; do
  [ -n "$a" ] && [[ ":$(cat $t/aars-main.txt):" != *":$a:"* ]] && unpack "$a" $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" "${res[@]}" \
  --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalterix.indusex
P
