#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their classes
# on the class path, mends what aapt1 cannot read in their resources, and makes R and the resource package
# (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

unpack() { # $1 folder of AARs, $2 where their folders go, $3 classes folder
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    d="$2/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack $t/aar-files/main $t/aar $t/classes
unpack $t/aar-files/test $t/aar-test $t/test-classes

# aapt1 fixes: <id name=…/> (lifecycle, savedstate), format on android: attrs (constraintlayout),
# forward @id/ references (material's time picker layouts).
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
find $t/aar/material-*/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

res=()
for d in $t/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
packages=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget
packages+=:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime
packages+=:androidx.lifecycle.viewmodel:androidx.navigation:androidx.navigation.common:androidx.navigation.fragment
packages+=:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2
packages+=:com.google.android.material:com.bumptech.glide:com.nhaarman.supertooltips
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r $t/tmp
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_
