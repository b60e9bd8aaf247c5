#!/usr/bin/env bash
# Starts the app: the local server (only if none answers on its port yet), then the app under Robolectric
# from its launcher. Steps come from the file given as $1, or else from standard input; the screen is
# printed after each step and the first screen is drawn to screen.png (-Dshot=... to change).
#   bash start.sh [steps.txt]        WUCAI_PORT (default 18080), WUCAI_DATA (default data/) and WUCAI_CONTACTS
#                                    (the device's contacts book, default contacts.txt) may be set.
set -e
cd "$(dirname "$0")"
PORT=${WUCAI_PORT:-18080}
DATA=${WUCAI_DATA:-data}
if [ ! -f target/host.cp ] || [ ! -f target/test-classes/host/Start.class ] || [ -n "$(find src stubs pom.xml -newer target/host.cp -print -quit)" ]; then
  mvn -B -q -ntp -DskipTests test-compile >&2
  mvn -B -q -ntp dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/host.cp >&2
  touch target/host.cp # the plugin leaves an unchanged file as it was
fi
CP="target/test-classes:target/classes:$(cat target/host.cp)"
up() { (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; }
if ! up; then
  mkdir -p "$DATA"
  nohup java -cp "$CP" server.WucaiServer "$PORT" "$DATA" > "$DATA/server.log" 2>&1 &
  for _ in $(seq 1 50); do up && break; sleep 0.2; done
fi
STEPS=${1:+$(readlink -f "$1")}
CONTACTS=$(readlink -f "${WUCAI_CONTACTS:-contacts.txt}" || true)
# java.io is opened for Robolectric's native BitmapFactory, which reads a file's descriptor.
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Dwucai.server="http://127.0.0.1:$PORT" -Dsteps="$STEPS" -Dcontacts="$CONTACTS" \
  -Dshot="${SHOT:-screen.png}" -cp "$CP" host.Start
