#!/bin/bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied every AAR into target/aar/.
# Puts AAR classes on the class path (target/classes), links all res/ with aapt into R classes + target/resources.ap_,
# and writes the Robolectric build-system config (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"; T=$PWD/target; res=(); pkgs=()
mkdir -p "$T/classes/com/android/tools" "$T/gen"
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -n "$(ls -A "$d"res 2>/dev/null)" ]; then
    res+=(-S "${d}res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/gen" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/classes/com/android/tools/test_config.properties"
