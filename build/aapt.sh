#!/usr/bin/env bash
# Builds what Maven cannot: it unpacks the support library's AARs (target/aar), puts their classes
# in target/classes, and runs Debian's aapt once over the app's and the AARs' resources, which makes
# R for each package (target/generated-sources/r) and the resources apk that Robolectric reads.
set -eu
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
resources=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ]; then
        resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -S src/main/res "${resources[@]}" -A src/main/assets -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.apk"
