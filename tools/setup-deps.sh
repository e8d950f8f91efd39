#!/usr/bin/env bash
# Idempotent: installs aapt + framework-res, the Kotlin compose plugin jar, and makes the AndroidX AARs usable by Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
# placeholder generated poms so the first graph walk can read pom.xml
GV=$(sed -n 's:.*<android.gen.version>\(.*\)</android.gen.version>.*:\1:p' pom.xml); export GEN_VERSION=$GV
for a in android-versions android-classes; do
  d=~/.m2/repository/local/revcoll/$a/$GV; mkdir -p $d
  [ -f $d/$a-$GV.pom ] || { echo "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion><groupId>local.revcoll</groupId><artifactId>$a</artifactId><version>$GV</version><packaging>pom</packaging></project>" > $d/$a-$GV.pom; echo "$a-$GV.pom>=" > $d/_remote.repositories; }
done
KV=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
mvn -B -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compose-compiler-plugin-embeddable:$KV -Dtransitive=false
python3 tools/android_deps.py
