#!/usr/bin/env bash
# Builds the resource apk that Robolectric loads (tests and the example): Debian's aapt over the
# plugin's and the host's res folders with the example game's manifest and assets, then moves the
# resources from aapt's package id 0x7f to 0x36, the ids that com.norrazo.plugin.R holds.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out="$1/android"
mkdir -p "$out" "$1/test-classes/com/android/tools"
res=()
for dir in "$root/002_plugin/src/main/res" "$root/001_com/src/main/res"; do
    [ -d "$dir" ] && res+=(-S "$dir")
done
aapt package -f -M "$root/example/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
    -A "$root/example/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$out/raw.apk"
java "$root/build/PackageId.java" "$out/raw.apk" "$out/resources.apk"
cat > "$1/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$root/example/AndroidManifest.xml
PROPS
