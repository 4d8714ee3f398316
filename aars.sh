#!/usr/bin/env bash
# Run by Maven in target/: Maven puts no AAR on a class path, so each AAR copied into aar/main
# (aar/test for the tests) is unzipped, its jars into classes (test-classes), and aapt writes R
# for the app and for every AAR's package. Arguments: the project folder, the android.jar for -I.
set -e
base=$1 android_jar=$2
mkdir -p classes test-classes generated-sources/r
res='' packages=''
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  for aar in aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=aar/$scope-x/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $out; fi
    done
    [ $scope = main ] || continue
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  done
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res -I "$android_jar" \
  -J generated-sources/r -F resources.ap_
