-- Stand-in for the app's XMPP server: configuration for Debian's prosody (0.12), loopback only.
-- Started by ../start.sh, which sets BM_RUN to the run folder (data, pid file and log go there).
-- The TLS key and certificate are the ones in stubs/tls (CN=localhost), which the app pins.

local run = ENV_BM_RUN or "/tmp/bm-servers"

run_as_root = true            -- CI sandboxes run everything as root
pidfile = run .. "/prosody.pid"
data_path = run .. "/prosody-data"
log = { info = run .. "/prosody.log" }

admins = { }
modules_enabled = {
	"roster";     -- contact list, presence subscriptions (pairing)
	"saslauth";   -- SASL PLAIN / SCRAM login
	"tls";        -- STARTTLS
	"disco";      -- service discovery
	"ping";       -- XEP-0199, the app pings every 35 s
	"posix";      -- pid file
}
modules_disabled = { "s2s" }  -- no server-to-server, no HTTP, no components

authentication = "internal_hashed"
storage = "internal"
allow_registration = false    -- accounts are made by the API stand-in (prosodyctl adduser)

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = true
s2s_ports = { }
http_ports = { }
https_ports = { }

certificates = "../../tls"    -- relative paths are taken from this file's folder
ssl = {
	key = "../../tls/server.key";
	certificate = "../../tls/server.crt";
}

VirtualHost "localhost"
	ssl = {
		key = "../../tls/server.key";
		certificate = "../../tls/server.crt";
	}
