#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): brings React Native's AAR from its npm package,
# unpacks every AAR (classes.jar into target/classes, res/ to aapt), runs Debian's aapt for the
# R classes and the resource package, and tells Robolectric where they are.
# Usage (from the project root, as Maven runs it): bash build/android.sh REACT_NATIVE_VERSION
set -euo pipefail
rn=$1
t=target
fw=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$t/aar/react-native-$rn.aar" ]; then
  (cd "$t" && npm pack --silent "react-native@$rn" >/dev/null &&
    tar xzf "react-native-$rn.tgz" "package/android/com/facebook/react/react-native/$rn/react-native-$rn.aar" &&
    mv "package/android/com/facebook/react/react-native/$rn/react-native-$rn.aar" aar/ && rm -rf package "react-native-$rn.tgz")
fi

rm -rf "$t/aar-x" && mkdir -p "$t/classes"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  x="$t/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$x" && unzip -qo "$aar" -d "$x" -x 'jni/*' 2>/dev/null
  unzip -qo "$x/classes.jar" -d "$t/classes"
  if [ -d "$x/res" ]; then
    res+=(-S "$x/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

conf="$t/test-classes/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=live.ibb.gov.tr.ibbcanlyayin
PROPS
