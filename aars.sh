#!/usr/bin/env bash
# Run by pom.xml (generate-sources): unzips each AAR that Maven copied to target/aars, puts its classes
# on the class path (target/classes), and has Debian's aapt write R for the app and for each library
# that reads its own R, from src/main/res and the libraries' res (androidx, which Robolectric brings, for its classes alone).
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes
res=; pkgs=
for f in $t/aars/*.aar; do
  n=$(basename $f .aar); d=$t/aar/$n
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $t/classes; fi
  done
  case $n in androidx.*) continue;; esac
  if [ -s $d/R.txt ] && [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([a-z0-9_.]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
# stubs/res holds the resources of the stand-ins in stubs/java that read their own R (com.hyphenate.easeui).
aapt package -f -m --auto-add-overlay --extra-packages com.hyphenate.easeui$pkgs -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S stubs/res $res \
  -J $t/generated-sources/r -F $t/resources.ap_
