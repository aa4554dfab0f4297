#!/bin/sh -e
set -e
# Unzips every AAR's classes onto the class path and builds R and the resource APK with aapt.
cd target
mkdir -p r classes/com/android/tools
for a in $(grep -o '/.*aar$' p);do d=${a##*/};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d classes;done
sed -i -E 's/<id /<item type="id" /g;s/format="\w*" (name="android:)/\1/g;s#"@id/#"@+id/#g' */res/*/*.xml
M=$PWD/../src/main/AndroidManifest.xml
aapt p -fm --auto-add-overlay -M $M -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $(printf ' -S %s' *.aar/res) -J r -F r.ap_ --extra-packages com.baijiayun.videoplayer.ui:$(grep -hoP '(?<= package=")[^"]*' *.aar/AndroidManifest.xml|paste -sd:)
echo "android_merged_manifest=$M
android_resource_apk=$PWD/r.ap_">classes/com/android/tools/test_config.properties
