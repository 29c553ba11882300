#!/bin/bash
# Links the app's and the AARs' resources with Debian's aapt: R classes and target/res.apk, which
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd target
mkdir -p classes gen
res=(-S ../src/main/res) packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J gen -F res.apk
javac -nowarn -d classes $(find gen -name R.java)
