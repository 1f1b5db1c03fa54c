#!/usr/bin/env bash
# Compiles res/ with Debian's aapt into R classes and target/app-resources.ap_, and puts the
# classes of the AAR libraries (copied to target/aar and target/aar-test by Maven) on the class paths.
set -euo pipefail
cd "$(dirname "$0")"
APP_PACKAGE=com.melrazo.android.easythai.language.keyboard.typing
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f "$FRAMEWORK" ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
fi

T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_args=()
packages=()
unpack() { # $1 aar, $2 classes destination
    local aar=$1 name dir
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Patches for what Android 10's aapt rejects in newer library resources.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
}

for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
# AARs only the tests use (their res/ is empty) put their classes on the test class path.
for aar in "$T"/aar-test/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -I "$FRAMEWORK" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -J "$T/generated-sources/r" \
    --custom-package "$APP_PACKAGE" \
    --extra-packages "$extra" \
    -F "$T/app-resources.ap_"
