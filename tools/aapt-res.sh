#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies
# has copied every AAR (direct and transitive, all scopes) into target/aars/.
#  1. unzips each AAR's classes.jar into target/classes (so javac and surefire see them),
#  2. aapt (v1) compiles app res + all AAR res -> R.java (app + library packages) and resources.ap_,
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T="${2:-$B/target}"
AARS="$T/aars"; GEN="$T/generated-sources/aapt"; CLS="$T/classes"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=alarm.clock.calendar.reminder
mkdir -p "$GEN" "$CLS" "$T/test-classes/com/android/tools"
S=(); P=()
for f in "$AARS"/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLS"
  if [ -d "$d/res" ]; then
    # aapt v1 cannot parse three newer constructs found in AARs: <id name=".."/> (lifecycle,
    # savedstate), a format= on android: attrs inside declare-styleable (constraintlayout 2.x),
    # and forward references "@id/x" to ids declared later with "@+id/x" (material layouts).
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${P[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
