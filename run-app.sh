#!/usr/bin/env bash
# The app's start: the backend replacement and SplashActivity under Robolectric (test class AppRunner).
# ./run-app.sh             type commands (help lists them); a PNG of the screen is saved after each step
# ./run-app.sh FILE        replay the commands of FILE
# Pictures go to target/app-run (or $APP_OUT). APP_LOCATION=lat,lng places the device (default London).
# APP_SIM=mcc,mnc,iso gives the device its SIM (default 234,10,gb: a UK network).
set -euo pipefail
cd "$(dirname "$0")"
out=$(realpath -m "${APP_OUT:-target/app-run}")
run() { mvn -B -o -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.commands="$1" -Dapp.out="$out" ${APP_LOCATION:+-Dapp.location=$APP_LOCATION} ${APP_SIM:+-Dapp.sim=$APP_SIM}; }
if [ $# -gt 0 ]; then run "$(realpath "$1")"; exit; fi
# The forked test JVM cannot read this terminal: typed lines go to it through a FIFO.
fifo=$(mktemp -u /tmp/app-run.XXXXXX); mkfifo "$fifo"
exec 3<>"$fifo" 4<&0
while IFS= read -r line <&4; do echo "$line" >&3; done & forward=$!
trap 'kill $forward 2>/dev/null; rm -f "$fifo"' EXIT
run "$fifo"
