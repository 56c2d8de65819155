#!/usr/bin/env bash
# Makes the Android side of the Maven build: unpacks each AAR's classes into target/classes
# (test-scope ones into target/test-classes), unpacks the ViewPagerIndicator apklib's sources,
# runs aapt over the app's res/ and every library's res/ to write R.java for each package and
# the resources .ap_, and writes the file through which Robolectric finds them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/aar-x"

res_args=(-S "$base/src/main/res")
packages=com.garronia.appe6e4057406a40b756594c06c6159576e25e383df
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    case $name in
        androidx.test*) dest=$target/test-classes ;;
        *) dest=$target/classes ;;
    esac
    if [ ! -f "$dir/.unpacked" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # exit code 11: the jar holds nothing but META-INF
            [ -f "$jar" ] && { unzip -qqo "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        touch "$dir/.unpacked"
    fi
    if [ "$dest" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    [ "$dest" = "$target/classes" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
done

for apklib in "$target"/aars/*.apklib; do
    [ -f "$apklib" ] || continue
    dir=$target/apklib/viewpagerindicator
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$apklib" -d "$dir"
        rm -rf "$dir/libs"
        # javac refuses a private method that hides LinearLayout's protected one.
        sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
            "$dir/src/com/viewpagerindicator/IcsLinearLayout.java"
    fi
    res_args+=(-S "$dir/res")
    packages=$packages:com.viewpagerindicator
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages" 2>&1 \
    | grep -v 'has no default translation' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garronia.app
PROPS
