#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, merges their classes into the output folders,
# and runs aapt to make R and the resource package that Robolectric reads.
set -e
T=$1; B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=(com.prirara.publiclib)
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  while IFS= read -r aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x "META-INF/*" || [ $? = 11 ]; }; done
    if [ $kind = main ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done < <(find "$T/aar/$kind" -name '*.aar' 2>/dev/null | sort)
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.ralsatia.kexiaobaorobotp2p
P
