#!/usr/bin/env bash
# Starts PostgreSQL when it is down, then creates the database partnernetwork and loads the
# schema when the database is missing. Existing data is left alone.
set -euo pipefail
cd "$(dirname "$0")"
DB=partnernetwork
PSQL="psql -h 127.0.0.1 -U postgres -v ON_ERROR_STOP=1 -q"

if ! command -v pg_ctlcluster >/dev/null; then
	apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if ! pg_isready -h 127.0.0.1 -q; then
	pg_ctlcluster --skip-systemctl-redirect $(ls /etc/postgresql) main start
	for i in $(seq 30); do pg_isready -h 127.0.0.1 -q && break; sleep 1; done
fi
if [ -z "$($PSQL -d postgres -Atc "select 1 from pg_database where datname='$DB'")" ]; then
	$PSQL -d postgres -c "create database $DB"
	$PSQL -d $DB -f schema.sql
	echo "created database $DB"
fi
