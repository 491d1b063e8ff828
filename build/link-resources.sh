#!/bin/sh
# Unpacks the AAR dependencies (classes onto the class path, resources beside the app's), links all
# resources with Debian's aapt, and points Robolectric at the linked package.
# Usage: link-resources.sh <project root> <target dir> <framework-res.apk>
set -e
root=$1
target=$2
framework=$3
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=""
packages="org.beldaria.slog"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -f "$dir/res/values/values.xml" ]; then
        sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"
    fi
    [ -d "$dir/res" ] && res_args="$res_args -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages:$pkg"
    fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res_args \
    --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"
# The app's own R.java (src/main/java/com/yl/ny/R.java) holds the pinned ids.
rm -f "$target/generated-sources/r/com/yl/ny/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.yl.ny
PROPS
