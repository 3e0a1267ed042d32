#!/usr/bin/env bash
# start.sh: starts the stand-ins for the app's servers on loopback. These are Debian's prosody (XMPP,
# 127.0.0.1:5222, domain "localhost", config in prosody/) and ApiServer.java (the HTTPS API,
# https://localhost:8443). Both are NOT part of the app.
#   bash stubs/server/start.sh          start both (does nothing for one that already answers), wait until they answer
#   bash stubs/server/start.sh stop     stop both
#   bash stubs/server/start.sh status   tell whether they answer
# Run folder (logs, prosody's pid file and accounts, truststore.p12): $BM_RUN, default <repo>/target/servers.
# API port: $BM_API_PORT, default 8443.
set -euo pipefail

HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
RUN=${BM_RUN:-$ROOT/target/servers}
API_PORT=${BM_API_PORT:-8443}
XMPP_PORT=5222   # as in prosody/prosody.cfg.lua
CERT=$ROOT/stubs/tls/server.crt
KEY=$ROOT/stubs/tls/server.key
CFG=$HERE/prosody/prosody.cfg.lua
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
api_answers() {
  if command -v curl >/dev/null; then
    curl -fsS -o /dev/null --max-time 5 --cacert "$CERT" "https://localhost:$API_PORT/serverdata" 2>/dev/null
  else
    port_open "$API_PORT"
  fi
}
# pid of the process whose command line holds $1 (our prosody / our ApiServer.java), if any
find_pid() {
  local d
  for d in /proc/[0-9]*; do
    tr '\0' ' ' 2>/dev/null <"$d/cmdline" | grep -qF -- "$1" && { echo "${d#/proc/}"; return 0; }
  done
  return 1
}
PROSODY_CMD="prosody --config $CFG"
API_CMD="$HERE/ApiServer.java --port"
wait_for() {  # wait_for <what> <seconds> <test command...>
  local what=$1 n=$2; shift 2
  for _ in $(seq "$n"); do "$@" && return 0; sleep 1; done
  echo "start.sh: $what did not answer within ${n}s; see $RUN" >&2
  return 1
}

stop_one() {  # stop_one <command line part> <name>
  local pid
  if pid=$(find_pid "$1"); then
    kill "$pid"
    for _ in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    echo "stopped $2 (pid $pid)"
  fi
}

case "${1:-start}" in
  stop)
    stop_one "$API_CMD" "the API stand-in"
    stop_one "$PROSODY_CMD" prosody
    exit 0 ;;
  status)
    port_open "$XMPP_PORT" && echo "XMPP answers on 127.0.0.1:$XMPP_PORT" || echo "XMPP: not running"
    api_answers && echo "API answers on https://localhost:$API_PORT" || echo "API: not running"
    exit 0 ;;
  start) ;;
  *) echo "usage: $0 [start|stop|status]" >&2; exit 2 ;;
esac

mkdir -p "$RUN"

# XMPP: prosody (writes its own pid file and log into $RUN, see prosody.cfg.lua)
if port_open "$XMPP_PORT"; then
  find_pid "$PROSODY_CMD" >/dev/null || {
    echo "start.sh: port $XMPP_PORT is taken by another program (a system prosody? stop it: service prosody stop)" >&2; exit 1; }
  echo "XMPP already answers on 127.0.0.1:$XMPP_PORT"
else
  command -v prosody >/dev/null || { echo "start.sh: prosody is missing (apt-get install prosody)" >&2; exit 1; }
  BM_RUN=$RUN nohup prosody --config "$CFG" -F >>"$RUN/prosody.out" 2>&1 &
  wait_for "prosody (127.0.0.1:$XMPP_PORT)" 30 port_open "$XMPP_PORT"
fi

# a trust store holding the servers' certificate, for JVM clients that use the default trust (-Djavax.net.ssl.trustStore)
if [ ! -s "$RUN/truststore.p12" ]; then
  keytool -importcert -noprompt -alias localhost -file "$CERT" -keystore "$RUN/truststore.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1 || echo "start.sh: no truststore.p12 (keytool failed)" >&2
fi

# HTTPS API stand-in
if api_answers; then
  echo "API already answers on https://localhost:$API_PORT"
else
  nohup "$JAVA" "$HERE/ApiServer.java" --port "$API_PORT" --bind 127.0.0.1 \
    --xmpp-domain localhost --xmpp-host 127.0.0.1 --xmpp-port "$XMPP_PORT" \
    --data "$HERE/data" --cert "$CERT" --key "$KEY" --prosody-config "$CFG" --run "$RUN" \
    >>"$RUN/api.log" 2>&1 &
  wait_for "the API stand-in (https://localhost:$API_PORT)" 60 api_answers
fi

echo "XMPP (prosody): 127.0.0.1:$XMPP_PORT, domain localhost, TLS required"
echo "API stand-in:   https://localhost:$API_PORT  (app: -Dapp.server=localhost:$API_PORT)"
echo "logs and accounts: $RUN  (stop: bash stubs/server/start.sh stop)"
