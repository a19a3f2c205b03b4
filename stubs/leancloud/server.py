#!/usr/bin/env python3
"""Stand-in for the LeanCloud cloud (REST API 1.1 as the storage-core 8.2.19 SDK uses it).

The real cloud cannot be reached, so this small server does the work locally: objects are kept in
memory and in DIR/db.json, queries are evaluated, users have sessions, files are uploaded S3-style
and served back, and the cloud function sendEmail writes its mail to DIR/outbox.jsonl.
Usage: python3 server.py --port 18765 --data DIR
(--port 0 picks a free port). Prints "READY <port>" once listening; exits when stdin reaches EOF.
"""
import argparse, hashlib, json, mimetypes, os, re, secrets, sys, threading, time
import urllib.parse
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DB = {"classes": {}, "sessions": {}}
LOCK = threading.RLock()
DATA = "."
LAST = [0]
EMAIL = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s.]+$")

class Err(Exception):
    def __init__(self, status, code, msg):
        super().__init__(msg)
        self.status, self.code = status, code

def now():
    """ISO time in the SDK's format; strictly increasing so that order by createdAt is stable."""
    ms = max(int(time.time() * 1000), LAST[0] + 1)
    LAST[0] = ms
    return datetime.fromtimestamp(ms / 1000, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.") + "%03dZ" % (ms % 1000)

def table(c):  # the objects of a class, by id
    return DB["classes"].setdefault(c, {})

def persist():
    tmp = os.path.join(DATA, "db.json.tmp")
    with open(tmp, "w", encoding="utf-8") as f:
        json.dump(DB, f, ensure_ascii=False)
    os.replace(tmp, os.path.join(DATA, "db.json"))

def hpw(pw):
    return hashlib.sha256(str(pw).encode()).hexdigest()

# ---------- values ----------

def clean(v):
    """Stored form of a value sent by the client: objects and files become plain pointers."""
    if isinstance(v, list):
        return [clean(x) for x in v]
    if isinstance(v, dict):
        t = v.get("__type")
        if t in ("Pointer", "Object"):
            return {"__type": "Pointer", "className": v.get("className"), "objectId": v.get("objectId")}
        return {k: clean(x) for k, x in v.items()}
    return v

def norm(v):
    """Comparable form: numbers as float (4 == 4.0), pointers by class+id, dates by ISO string."""
    if isinstance(v, bool):
        return ("b", v)
    if isinstance(v, (int, float)):
        return float(v)
    if isinstance(v, list):
        return tuple(norm(x) for x in v)
    if isinstance(v, dict):
        t = v.get("__type")
        if t == "Date":
            return v.get("iso")
        if t in ("Pointer", "Object"):
            return ("@", v.get("className"), v.get("objectId"))
        return tuple(sorted((k, norm(x)) for k, x in v.items()))
    return v

def eq(fv, cv):
    if cv is None:
        return fv is None
    a, b = norm(fv), norm(cv)
    return a == b or (isinstance(fv, list) and not isinstance(cv, list) and b in a)

def getp(o, key):
    for part in key.split("."):
        o = o.get(part) if isinstance(o, dict) else None
    return o

def rx(pattern, options):
    if not isinstance(pattern, str):
        raise Err(400, 102, "$regex needs a string")
    try:
        return re.compile(pattern, re.I if "i" in (options or "") else 0)
    except re.error as e:
        raise Err(400, 102, "Invalid regular expression %r: %s" % (pattern, e))

def check(w):
    """Compile every $regex up front so a bad one is an error even when no row is scanned."""
    if isinstance(w, dict) and "$regex" in w:
        rx(w["$regex"], w.get("$options"))
    for x in w.values() if isinstance(w, dict) else w if isinstance(w, list) else ():
        check(x)

def test(v, op, a, cond):
    if op == "$options":
        return True
    if op == "$ne":
        return not eq(v, a)
    if op == "$regex":
        r = rx(a, cond.get("$options"))
        return any(isinstance(s, str) and r.search(s) for s in (v if isinstance(v, list) else [v]))
    raise Err(400, 102, "Unsupported query operator " + op)

def match(o, w):
    if not isinstance(w, dict):
        raise Err(400, 102, "where must be a JSON object")
    for k, c in w.items():
        if k == "$and":
            ok = all(match(o, x) for x in c)
        elif isinstance(c, dict) and any(x.startswith("$") for x in c):
            ok = all(test(getp(o, k), op, a, c) for op, a in c.items())
        else:
            ok = eq(getp(o, k), c)
        if not ok:
            return False
    return True

def skey(v):
    n = norm(v)
    if n is None:
        return (0, 0, "")
    if isinstance(n, float):
        return (1, n, "")
    if isinstance(n, str):
        return (2, 0, n)
    return (3, 0, json.dumps(v, sort_keys=True))

def render(o, inc=()):
    """Object as the SDK reads it: internal '_' fields hidden, files expanded, included pointers expanded."""
    out = {}
    for k, v in o.items():
        if k.startswith("_"):
            continue
        sub = [p[len(k) + 1:] for p in inc if p.startswith(k + ".")]
        out[k] = rval(v, k in inc or bool(sub), sub)
    return out

def rval(v, expand, sub):
    if isinstance(v, list):
        return [rval(x, expand, sub) for x in v]
    if isinstance(v, dict) and v.get("__type") == "Pointer":
        c = v.get("className")
        t = DB["classes"].get(c, {}).get(v.get("objectId"))
        if t is not None and c == "_File":
            return dict(render(t), __type="File")
        if t is not None and expand:
            return dict(render(t, sub), __type="Object", className=c)
        return v
    if isinstance(v, dict) and "__type" not in v:
        return {k: rval(x, False, ()) for k, x in v.items()}
    return v

# ---------- storage ----------

def apply_op(o, k, d):
    n, cur = d.get("__op"), o.get(k)
    if n in ("Increment", "Decrement"):
        a = d.get("amount", 1)
        r = (cur if isinstance(cur, (int, float)) and not isinstance(cur, bool) else 0) + (-a if n == "Decrement" else a)
        o[k] = int(r) if float(r).is_integer() else r
    elif n == "Delete":
        o.pop(k, None)
    elif n in ("Add", "AddUnique", "Remove"):
        cur = list(cur) if isinstance(cur, list) else []
        for x in clean(d.get("objects", [])):
            if n == "Remove":
                cur = [y for y in cur if y != x]
            elif n == "Add" or x not in cur:
                cur.append(x)
        o[k] = cur
    else:
        raise Err(400, 107, "Unsupported operation %s" % n)

def apply(o, body):
    for k, v in body.items():
        if k.startswith("_") or k in ("objectId", "createdAt", "updatedAt", "sessionToken"):
            continue
        if k == "password":
            o["_password"] = hpw(v)
        elif isinstance(v, dict) and "__op" in v:
            apply_op(o, k, v)
        elif v is None:
            o.pop(k, None)
        else:
            o[k] = clean(v)

def create(c, body):
    ts = now()
    o = {"objectId": secrets.token_hex(12), "createdAt": ts, "updatedAt": ts}
    apply(o, body)
    table(c)[o["objectId"]] = o
    return o

def includes(q):
    return [x.strip() for x in q.get("include", "").split(",") if x.strip()]

def query(c, q):
    try:
        w = json.loads(q.get("where") or "{}")
        skip, limit = max(0, int(q.get("skip", 0))), min(1000, max(0, int(q.get("limit", 100))))
    except ValueError as e:
        raise Err(400, 107, "Bad query parameter: %s" % e)
    check(w)
    rows = [o for o in table(c).values() if match(o, w)]
    for k in reversed([x.strip() for x in q.get("order", "").split(",") if x.strip()]):
        rows.sort(key=lambda o, f=k.lstrip("-+"): skey(getp(o, f)), reverse=k.startswith("-"))
    inc = includes(q)
    res = {"results": [render(o, inc) for o in rows[skip:skip + limit]]}
    if q.get("count") == "1":
        res["count"] = len(rows)
    return 200, res

def user_by_name(name):
    return next((u for u in table("_User").values() if u.get("username") == name), None)

def new_session(uid):
    tok = secrets.token_hex(16)
    DB["sessions"][tok] = uid
    return tok

def signup(b):
    if not b.get("username"):
        raise Err(400, 200, "Username is missing or empty.")
    if not b.get("password"):
        raise Err(400, 201, "Password is missing or empty.")
    if user_by_name(b["username"]):
        raise Err(400, 202, "Username has already been taken.")
    u = create("_User", b)
    return 201, {"objectId": u["objectId"], "createdAt": u["createdAt"], "sessionToken": new_session(u["objectId"])}

def login(b):
    u = user_by_name(b.get("username"))
    if u is None:
        raise Err(400, 211, "Could not find user.")
    if u.get("_password") != hpw(b.get("password") or ""):
        raise Err(400, 210, "The username and password mismatch.")
    return 200, dict(render(u), sessionToken=new_session(u["objectId"]))

def objects(m, c, oid, q, body, sess):
    fetch = q.get("fetchWhenSave") == "true"
    if oid is None:
        if m == "GET":
            return query(c, q)
        if m != "POST":
            raise Err(405, 1, "Method not allowed.")
        if c == "_User":
            return signup(body)
        o = create(c, body)
        return 201, render(o) if fetch else {"objectId": o["objectId"], "createdAt": o["createdAt"]}
    t = table(c)
    o = t.get(oid)
    if o is None:
        if m == "DELETE":
            return 200, {}
        raise Err(404, 101, "Object not found.")
    if m == "GET":
        return 200, render(o, includes(q))
    if c == "_User":
        if DB["sessions"].get(sess) != oid:
            raise Err(403, 206, "The user cannot be altered by a client without the session.")
        nu = body.get("username")
        if nu and any(u is not o and u.get("username") == nu for u in t.values()):
            raise Err(400, 202, "Username has already been taken.")
    if m == "DELETE":
        del t[oid]
        return 200, {}
    if m != "PUT":
        raise Err(405, 1, "Method not allowed.")
    apply(o, body)
    o["updatedAt"] = now()
    return 200, render(o) if fetch else {"objectId": oid, "updatedAt": o["updatedAt"]}

def batch_save(body, sess, host):
    """Runs each request; answers are keyed by object id."""
    out = {}
    for r in body.get("requests", []):
        u = urllib.parse.urlsplit(r.get("path", ""))
        b = dict(r.get("body") or {})
        iid = b.pop("__internalId", None)
        _, res = api(r.get("method", "POST").upper(), u.path, qs(u.query), b, sess, host)
        out[iid or res.get("objectId")] = res
    return 200, out

def file_token(b, host):
    name = str(b.get("name") or "file")
    hexkey = secrets.token_hex(12)
    key = hexkey + "/" + urllib.parse.quote(name, safe="")
    base = "http://" + host
    o = create("_File", {})
    o.update(name=name, url=base + "/files/" + key, key=key, bucket="local", provider="s3",
             mime_type=b.get("mime_type") or mimetypes.guess_type(name)[0] or "application/octet-stream",
             metaData=b.get("metaData") or {}, _token=secrets.token_hex(16))
    return 200, {"objectId": o["objectId"], "token": o["_token"], "upload_url": base + "/upload/" + key,
                 "provider": "s3", "url": o["url"], "bucket": "local", "key": key, "createdAt": o["createdAt"]}

def file_record(path):
    """_File record of an /upload/ or /files/ path (matched by the random part of its key)."""
    hexkey = path.split("/")[2] if path.count("/") >= 2 else ""
    return hexkey, next((f for f in table("_File").values() if f.get("key", "").split("/")[0] == hexkey), None)

def send_email(b, sess):
    email = b.get("email").strip() if isinstance(b.get("email"), str) else ""
    if not email:
        raise Err(400, 141, "email required")
    if not EMAIL.match(email):
        raise Err(400, 141, "invalid email address: " + email)
    uid = DB["sessions"].get(sess)
    u = table("_User").get(uid)
    counts = {}
    for c, t in DB["classes"].items():
        n = sum(1 for o in t.values() if any(norm(v) == ("@", "_User", uid) for v in o.values()))
        if n and c != "_User":
            counts[c] = n
    mail = {"to": email, "at": now(), "subject": "个人信息导出", "params": b,
            "user": {"id": uid, "username": u.get("username")} if u else None,
            "data": {"profile": render(u) if u else None, "records": counts}}
    with open(os.path.join(DATA, "outbox.jsonl"), "a", encoding="utf-8") as f:
        f.write(json.dumps(mail, ensure_ascii=False) + "\n")
    return 200, {"result": "queued for " + email}

def api(m, path, q, body, sess, host):
    p = [x for x in path.split("/")[2:] if x]
    if not p:
        raise Err(404, 1, "Unknown path " + path)
    if p[0] == "users":
        p = ["classes", "_User"] + p[1:]
    if p[0] == "classes" and len(p) in (2, 3):
        return objects(m, p[1], p[2] if len(p) == 3 else None, q, body, sess)
    if m != "POST":
        raise Err(404, 1, "Unknown path " + path)
    if p == ["login"]:
        return login(body)
    if p == ["batch", "save"]:
        return batch_save(body, sess, host)
    if p == ["fileTokens"]:
        return file_token(body, host)
    if p == ["fileCallback"]:
        return 200, {}
    if p[0] == "call" and len(p) == 2:
        if p[1] == "sendEmail":
            return send_email(body, sess)
        raise Err(404, 1, "Cloud function %s not found." % p[1])
    raise Err(404, 1, "Unknown path " + path)

def qs(query):
    return {k: v[-1] for k, v in urllib.parse.parse_qs(query, keep_blank_values=True).items()}

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def reply(self, status, body, ctype="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        u = urllib.parse.urlsplit(self.path)
        m = self.command
        try:
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port
            if u.path.startswith(("/upload/", "/files/")):
                with LOCK:
                    hexkey, f = file_record(u.path)
                if f is None:
                    raise Err(404, 1, "No such file.")
                disk = os.path.join(DATA, "files", hexkey)
                if m == "PUT" and u.path.startswith("/upload/"):
                    with open(disk, "wb") as out:
                        out.write(raw)
                    return self.reply(200, {})
                if m != "GET":
                    raise Err(405, 1, "Method not allowed.")
                data = open(disk, "rb").read() if os.path.exists(disk) else b""
                return self.reply(200, data, f.get("mime_type") or "application/octet-stream")
            if not u.path.startswith("/1.1/"):
                raise Err(404, 1, "Unknown path " + u.path)
            if not self.headers.get("X-LC-Id"):
                raise Err(401, 401, "Unauthorized: X-LC-Id header missing.")
            try:
                body = json.loads(raw or b"{}")
            except ValueError:
                raise Err(400, 107, "Malformed json object.")
            if not isinstance(body, dict):
                raise Err(400, 107, "A JSON object is expected.")
            with LOCK:
                status, res = api(m, u.path, qs(u.query), body, self.headers.get("X-LC-Session") or "", host)
                if m != "GET":
                    persist()
            self.reply(status, res)
        except Err as e:
            self.reply(e.status, {"code": e.code, "error": str(e)})
        except Exception as e:  # a bad request must never stop the server
            self.reply(500, {"code": 1, "error": "%s: %s" % (type(e).__name__, e)})

    do_GET = do_POST = do_PUT = do_DELETE = handle_any

def main():
    global DATA
    ap = argparse.ArgumentParser(description="Local stand-in for the LeanCloud REST API.")
    ap.add_argument("--port", type=int, default=18765, help="port on 127.0.0.1 (0 = any free port)")
    ap.add_argument("--data", default="lc-data", help="folder for db.json, uploaded files and outbox.jsonl")
    a = ap.parse_args()
    DATA = a.data
    os.makedirs(os.path.join(DATA, "files"), exist_ok=True)
    db = os.path.join(DATA, "db.json")
    if os.path.exists(db):
        with open(db, encoding="utf-8") as f:
            DB.update(json.load(f))
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("READY %d" % srv.server_port, flush=True)
    threading.Thread(target=lambda: (sys.stdin.read(), os._exit(0)), daemon=True).start()
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
