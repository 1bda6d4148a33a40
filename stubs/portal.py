"""Stand-in for the portal that the DAOs call: HTTPS on 127.0.0.1:443, seeded from portal.json."""
import itertools, json, ssl, subprocess, sys, tempfile
from collections import Counter
from email.parser import BytesParser
from email.policy import default
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

SEED = json.load(open(sys.path[0] + "/portal.json"))
B, C, I = "/govapi/api/", "/configapi/api/config/", "/integralapi/api/integral/"
DELETE = B + "deleteAppMessageBorad/"
messages, subscriptions, opens, ids = [], [], [], itertools.count(1)


def ok(data=None, **fields):
    return dict(_success=True, data=data, **fields)


def page(items, f):
    return items[(int(f["page"]) - 1) * int(f["size"]):][:int(f["size"])]


def one(items, f):
    return next((ok(i) for i in items if i["id"] == f["id"]), dict(_success=False))


def add(f):
    if not f["title"] or not f["content"]:
        return dict(_success=False)
    messages.append(dict(id=str(next(ids))))
    return edit(dict(f, id=messages[-1]["id"]))


def edit(f):
    found = one(messages, f)
    found.get("data", {}).update(title=f["title"], content=f["content"], type=f["type"])
    return found


def delete(f):
    found = one(messages, f)
    found["_success"] and messages.remove(found["data"])
    return found


def upload(f):
    name, content = f["file"].get_filename(), f["file"].get_payload(decode=True)
    ROUTES["/uploads/" + name] = lambda f: content
    return ok("https://app.portal.example/uploads/" + name)


def channels(f):
    return [c for c in SEED["channels"] if c["parent"] == f["code"]]


def points(f):
    return [p for p in SEED["points"] if p["memberId"] == f.get("memberId")]


ROUTES = {
    B + "getAppMessageBoradList": lambda f: ok(page(messages[::-1], f)),
    B + "getAppMessageBoradContent": lambda f: one(messages, f),
    B + "appMessageBoradStatistics": lambda f: ok(dict(all=len(messages), byType=Counter(m["type"] for m in messages))),
    B + "getAppMessageBoradLeaderList": lambda f: ok(SEED["leaders"]),
    B + "getAppMessageBoradDeptList": lambda f: ok(SEED["depts"]),
    B + "getAppMessageBoardType": lambda f: ok(SEED["types"]),
    C + "site/getSiteInfo": lambda f: ok(**SEED["site"]),
    "/operationapi/api/operation/statistics/openApp": lambda f: ok(opens.append(f["deviceId"])),
    B + "addAppMessageBorad": add,
    B + "editAppMessageBorad": edit,
    DELETE: delete,
    B + "app/image/upload": upload,
    B + "getAppMessageBoradSearchList": lambda f: ok([m for m in messages[::-1] if f["keyword"] in m["title"] + m["content"]]),
    B + "getAppMessageBoradDomain": lambda f: ok(SEED["domains"]),
    C + "channel/getChannelList": lambda f: ok(list=channels(f)),
    C + "channel/getChildChannelListByCode": lambda f: ok(children=channels(f)),
    C + "channel/getChannelById": lambda f: one(SEED["channels"], f),
    C + "appTpl/getClienttplData": lambda f: ok(SEED["appConfig"]),
    "/memberapi/api/member/subscribe": lambda f: ok(subscriptions.append(f)),
    I + "detail/list": lambda f: ok(page(points(f), f)),
    I + "user/query": lambda f: ok(dict(total=sum(p["points"] for p in points(f)))),
    I + "rule/display": lambda f: ok(SEED["rules"]),
}
ROUTES.update({path: (lambda f, body=body: body) for path, body in SEED["files"].items()})


class Portal(BaseHTTPRequestHandler):

    def do_POST(self):
        path, _, query = self.path.partition("?")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        f = dict(parse_qsl(query + "&" + body.decode("latin-1"), True))
        if path.startswith(DELETE):
            path, f["id"] = DELETE, path[len(DELETE):]
        if "multipart" in self.headers.get("Content-Type", ""):
            form = BytesParser(policy=default).parsebytes(b"Content-Type: " + self.headers["Content-Type"].encode() + b"\r\n\r\n" + body)
            f = {part.get_param("name", header="content-disposition"): part for part in form.iter_parts()}
        if path not in ROUTES:
            return self.send_error(404)
        answer = ROUTES[path](f)
        data = answer if isinstance(answer, bytes) else answer.encode() if isinstance(answer, str) else json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST


pem = tempfile.mkdtemp() + "/portal.pem"
subprocess.run(["openssl", "pkcs12", "-in", sys.path[0] + "/portal.p12", "-nodes", "-passin", "pass:portal", "-out", pem], check=True)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(pem)
server = ThreadingHTTPServer(("127.0.0.1", 443), Portal)
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
