set -e
T=target
rm -rf $T/aarx
mkdir -p $T/aarx $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools
# app res first: with several -S, aapt1 gives the leftmost directory precedence
RES=(-S src/main/res); PKGS=()
# top-level libraries first (they may override resources of the libraries they depend on), then the rest
ORDER="com.google.android.material.material androidx.appcompat.appcompat androidx.appcompat.appcompat-resources"
for a in $(for o in $ORDER; do echo $T/aar/$o.aar; done; ls $T/aar/*.aar | grep -vF -e material.material.aar -e appcompat.appcompat.aar -e appcompat-resources.aar); do
  n=$(basename $a .aar); d=$T/aarx/$n
  unzip -q -o $a -d $d
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && RES+=(-S $d/res)
  p=$(tr '\n' ' ' < $d/AndroidManifest.xml | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && PKGS+=($p)
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "aapt package -f -m --auto-add-overlay --extra-packages $EXTRA -J $T/generated-sources/r -M src/main/AndroidManifest.xml ${RES[*]} -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_" > $T/aapt-cmd.txt
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F $T/resources.ap_
JH=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -I$JH/include -I$JH/include/linux src/main/cpp/native-lib.c -o $T/native/libnative-lib.so
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=beldalor.emireminder
android_merged_assets=$PWD/src/main/assets
P
