#!/usr/bin/env bash
# Starts the CouchDB stand-in (server.js: pouchdb-server 4.2.0's express-pouchdb, in memory) on
# 127.0.0.1:${COUCHDB_PORT:-5984}, installs it first if needed, and creates the admin
# ${COUCHDB_USER:-admin} / ${COUCHDB_PASSWORD:-secret}. Writes the server's pid to stubs/couchdb/server.pid.
set -eu
cd "$(dirname "$0")"
port="${COUCHDB_PORT:-5984}"
[ -d node_modules/pouchdb-server ] || npm ci --no-audit --no-fund >/dev/null
COUCHDB_PORT="$port" node server.js > server.log 2>&1 &
echo $! > server.pid
for _ in $(seq 1 60); do
  curl -sf "http://127.0.0.1:$port/" >/dev/null && break
  sleep 0.5
done
curl -sf -X PUT "http://127.0.0.1:$port/_config/admins/${COUCHDB_USER:-admin}" -d "\"${COUCHDB_PASSWORD:-secret}\"" >/dev/null
echo "CouchDB stand-in on http://127.0.0.1:$port (pid $(cat server.pid))"
