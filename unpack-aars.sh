#!/bin/sh
# Puts every AAR's classes on the class path and builds R and the resource apk with Debian's aapt.
set -e
t=target
mkdir -p $t/aar-x $t/classes $t/r
res=""; pkgs=""
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $res --extra-packages ${pkgs#:} -J $t/r -F $t/res.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
