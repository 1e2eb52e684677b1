#!/bin/bash
# Puts the AARs' classes on the class path and links all resources with aapt into R and an apk.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r && mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  x=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$x"
  case $x in */monitor-*|*/espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt1 knows neither <id name=""/>, nor a format on android: attrs, nor forward @id/ references
    find "$x/res" -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$x/res")
  fi
  [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
done
(cd $t/framework && jar --create --no-manifest --no-compress -f ../framework.apk AndroidManifest.xml resources.arsc)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I $t/framework.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J $t/generated-sources/r -F $t/app-res.apk
