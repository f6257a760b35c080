#!/usr/bin/env python3
"""Local stand-in for the app's backend APIs (Python 3 standard library only).

Answers the endpoints that the app's Retrofit interfaces call, each answer computed from the
request; lists come from data.json beside this file. One path prefix per API family:
  /mivevan/       MiveVanApi        text-to-image, image-to-prompt, prompt enhancing, models, styles, samplers, inspirations
  /imagetoimage/  ImageToImageApi   image-to-image
  /avatar/        AvatarApi         avatar styles and generation
  /galberio/      GalbeRioApi       face-swap categories, templates and swap
  /lama/          LamaApi           upscale
  /flag/          FlagApi           content flag
  /crypto/        CryptoApi         coin price
Images are plain PNGs named img_<w>x<h>_<rrggbb>.png, drawn on request under /files/.
A wrong request gets HTTP 4xx with the family's JSON shape and a message.
Start: python3 stubs/server/api_server.py [--port 8765]
"""
import argparse, email, email.policy, hashlib, json, os, re, struct, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')))
IMAGE_NAME = re.compile(r'img_(\d+)x(\d+)_([0-9a-f]{6})')
CREATED = '2024-01-01T00:00:00Z'


class BadRequest(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def colour_of(text):
    return tuple(hashlib.sha256(text.encode()).digest()[:3])


def mix(a, b):
    return tuple((x + y) // 2 for x, y in zip(a, b))


def hex_of(rgb):
    return '%02x%02x%02x' % tuple(rgb)


def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = (b'\0' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def read_image(data):
    """(width, height, mean rgb) of 8-bit PNG bytes; a JPEG gives its size from its frame header
    and the mean of its bytes; other bytes give (0, 0, mean of the bytes)."""
    if data[:8] != b'\x89PNG\r\n\x1a\n':
        n = max(1, len(data) // 3)
        w = h = 0
        pos = 2 if data[:2] == b'\xff\xd8' else len(data)
        while pos + 9 < len(data) and data[pos] == 0xff and not w:
            if data[pos + 1] in (0xc0, 0xc1, 0xc2):
                h, w = struct.unpack('>HH', data[pos + 5:pos + 9])
            pos += 2 + struct.unpack('>H', data[pos + 2:pos + 4])[0]
        return w, h, tuple(sum(data[i::3]) // n for i in range(3))
    pos, idat = 8, b''
    while pos < len(data):
        size, kind = struct.unpack('>I4s', data[pos:pos + 8])
        body = data[pos + 8:pos + 8 + size]
        if kind == b'IHDR':
            w, h, depth, ctype = struct.unpack('>IIBB', body[:10])
        elif kind == b'IDAT':
            idat += body
        pos += 12 + size
    channels = {0: 1, 2: 3, 4: 2, 6: 4}.get(ctype)
    if depth != 8 or channels is None:
        raise BadRequest(400, 'only 8-bit PNG images are read')
    raw, stride, prev, sums = zlib.decompress(idat), w * channels, bytearray(w * channels), [0, 0, 0]
    for y in range(h):
        kind, line = raw[y * (stride + 1)], bytearray(raw[y * (stride + 1) + 1:(y + 1) * (stride + 1)])
        for i in range(stride):
            a = line[i - channels] if i >= channels else 0
            b, c = prev[i], prev[i - channels] if i >= channels else 0
            p = a + b - c
            pred = [0, a, b, (a + b) // 2, a if abs(p - a) <= abs(p - b) and abs(p - a) <= abs(p - c)
                    else b if abs(p - b) <= abs(p - c) else c][kind]
            line[i] = (line[i] + pred) & 255
        for x in range(w):
            px = line[x * channels:(x + 1) * channels]
            rgb = px[:3] if channels >= 3 else px[:1] * 3
            for k in range(3):
                sums[k] += rgb[k]
        prev = line
    return w, h, tuple(s // max(1, w * h) for s in sums)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        self.handle_request('GET')

    def do_POST(self):
        self.handle_request('POST')

    def handle_request(self, method):
        url = urlsplit(self.path)
        family, _, rest = url.path.lstrip('/').partition('/')
        self.query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get('Content-Length') or 0)
        self.body = self.rfile.read(length) if length else b''
        route = ROUTES.get((method, family, rest.rstrip('/')))
        if family == 'files' and method == 'GET':
            m = IMAGE_NAME.fullmatch(rest[:-4]) if rest.endswith('.png') else None
            if m and 0 < int(m[1]) <= 4096 and 0 < int(m[2]) <= 4096:
                return self.send(200, png(int(m[1]), int(m[2]), bytes.fromhex(m[3])), 'image/png')
            return self.send_json(404, {'status': 'error', 'message': 'no such image'})
        if family == 'health':
            return self.send_json(200, {'status': 'ok'})
        if route is None:
            return self.send_json(404, {'status': 'error', 'message': 'no such endpoint'})
        try:
            self.send_json(200, route(self))
        except BadRequest as e:
            self.send_json(e.code, ERRORS.get(family, error_shape)(e.code, str(e)))
        except (ValueError, KeyError, struct.error, zlib.error, NameError) as e:
            self.send_json(400, ERRORS.get(family, error_shape)(400, 'bad request: %s' % e))

    def send(self, code, data, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj).encode(), 'application/json')

    # request reading

    def form(self):
        """Fields of a form or multipart body: name -> (text, bytes, filename)."""
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('application/x-www-form-urlencoded'):
            return {k: (v[0], v[0].encode(), None) for k, v in parse_qs(self.body.decode()).items()}
        if not ctype.startswith('multipart/'):
            return {}
        msg = email.message_from_bytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + self.body,
                                       policy=email.policy.HTTP)
        fields = {}
        for part in msg.iter_parts():
            data = part.get_payload(decode=True) or b''
            fields[part.get_param('name', header='content-disposition')] = (
                data.decode('utf-8', 'replace'), data, part.get_filename())
        return fields

    def image_url(self, w, h, rgb):
        return 'http://%s/files/img_%dx%d_%s.png' % (self.headers.get('Host'), w, h, hex_of(rgb))


def error_shape(code, message):
    return {'data': None, 'message': message, 'status': 'error'}


def required(fields, name):
    value = fields.get(name)
    if value is None or not value[1].strip():
        raise BadRequest(400, name + ' is required')
    return value


def sent_image(fields, file_part, url_part=None):
    """(w, h, rgb) of the image sent as a file part, or named by one of this server's image URLs."""
    text, data, filename = fields.get(file_part, ('', b'', None))
    if data and (filename or data[:8] == b'\x89PNG\r\n\x1a\n' or url_part is None):
        return read_image(data)
    m = IMAGE_NAME.search(fields.get(url_part, ('',))[0]) if url_part else None
    if m:
        return int(m[1]), int(m[2]), tuple(bytes.fromhex(m[3]))
    raise BadRequest(400, file_part + ' is required' + ('' if url_part is None else
                                                        ', as a PNG or an image URL of this server'))


def generation(h, fields, source=None):
    """GenerateImageResult: one image per seed, coloured by prompt and seed (and source image)."""
    prompt = required(fields, 'generation_prompt')[0]
    ratio = fields.get('img_ratio', ('square',))[0]
    if ratio not in DATA['sizes']:
        raise BadRequest(400, 'unknown img_ratio ' + ratio)
    w, h_ = DATA['sizes'][ratio] if source is None else source[:2]
    seed = int(fields.get('generation_seed', ('-1',))[0])
    seed = zlib.crc32(prompt.encode()) if seed < 0 else seed
    batch = int(fields.get('batch_size', ('1',))[0])
    if not 1 <= batch <= 4:
        raise BadRequest(400, 'batch_size must be 1 to 4')
    seeds = [seed + i for i in range(batch)]
    images = []
    for s in seeds:
        rgb = colour_of('%s|%d|%s' % (prompt, s, fields.get('sid', ('1',))[0]))
        url = h.image_url(w, h_, rgb if source is None else mix(rgb, source[2]))
        images.append({'created_at': 1704067200.0, 'image': url, 'is_nsfw': False, 'watermark': url})
    info = {'all_seeds': seeds, 'cfg_scale': float(fields.get('guidance_scale', ('7',))[0]), 'height': h_,
            'negative_prompt': fields.get('negative_prompt', ('',))[0], 'prompt': prompt,
            'sampler_index': fields.get('sampler_index', ('Euler a',))[0],
            'sampler_name': fields.get('sampler_name', ('Euler a',))[0],
            'style_id': int(fields.get('sid', ('1',))[0]), 'image_ratio': ratio, 'seed': seed,
            'steps': int(fields.get('generation_steps', ('20',))[0]), 'styles': [], 'width': w}
    return {'data': {'aspect_ratio': ratio, 'created_at': CREATED, 'generated_by': 0, 'generation_info': info,
                     'id': seed % 100000, 'images': images, 'is_active': True, 'user': 0},
            'message': 'Image generated', 'status': 'success'}


def txt2img(h):
    return generation(h, h.form())


def img2img(h):
    fields = h.form()
    return generation(h, fields, sent_image(fields, 'img', 'image_url'))


def image_to_prompt(h):
    w, h_, rgb = sent_image(h.form(), 'img')
    tone = ['red', 'green', 'blue'][max(range(3), key=lambda i: rgb[i])]
    size = '%dx%d picture' % (w, h_) if w else 'picture'
    return {'data': {'caption': 'a %s in %s tones, mean colour #%s' % (size, tone, hex_of(rgb))},
            'message': 'Prompt generated', 'status': 'success'}


def enhance(h):
    try:
        text = json.loads(h.body or b'{}').get('text', '')
    except ValueError:
        raise BadRequest(400, 'body must be JSON')
    if not text.strip():
        raise BadRequest(400, 'text is required')
    start = zlib.crc32(text.encode()) % len(DATA['enhance_suffixes'])
    suffixes = DATA['enhance_suffixes'][start:] + DATA['enhance_suffixes'][:start]
    return {'data': {'prompts': ['%s, %s' % (text, s) for s in suffixes]}, 'message': 'ok', 'status': 'success'}


def listing(items):
    return {'data': items, 'message': 'ok', 'status': 'success'}


def models(h):
    return listing([dict(m, image=h.image_url(128, 128, colour_of(m['name']))) for m in DATA['models']])


def styles(h):
    return listing([dict(s, image=h.image_url(128, 128, colour_of(s['title']))) for s in DATA['styles']])


def inspirations(h):
    """Inspirations: a finished generation for each sample prompt of data.json, at most ?pagination."""
    size = int(h.query.get('pagination', '80'))
    if size < 1:
        raise BadRequest(400, 'pagination must be positive')
    items = [generation(h, {'generation_prompt': (p, p.encode())})['data'] for p in DATA['inspiration_prompts'][:size]]
    info = {'next': '', 'page': 1, 'page_size': size, 'previous': None, 'total_data': len(items), 'total_pages': 1}
    return dict(listing(items), pagination_info=info)


def avatar_generation(h):
    fields = h.form()
    face = sent_image(fields, 'face_image')
    prompt = required(fields, 'prompt')[0]
    style_id = required(fields, 'style')[0].strip()
    style = next((s for s in DATA['avatar_styles'] if str(s['id']) == style_id), None)
    if style is None:
        raise BadRequest(404, 'unknown style ' + style_id)
    w, h_ = face[:2] if face[0] else (512, 512)
    url = h.image_url(w, h_, mix(face[2], colour_of(prompt + '|' + style['prompt'])))
    return {'status': 'success', 'message': 'Avatar generated', 'data': {'output_path': url}}


def templates_of(h, category):
    return [{'file': h.image_url(512, 512, colour_of('%s|%d' % (category['name'], i))), 'id': category['id'] * 100 + i,
             'thumbnail': h.image_url(128, 128, colour_of('%s|%d' % (category['name'], i)))}
            for i in range(1, category['templates'] + 1)]


def category_templates(h):
    return listing([{'category_id': c['id'], 'category_name': c['name'], 'templates': templates_of(h, c)}
                    for c in DATA['categories']])


def specific_category(h):
    try:
        cid, page, size = (int(h.query[k]) for k in ('category_id', 'page', 'pagination'))
    except (KeyError, ValueError):
        raise BadRequest(400, 'category_id, page and pagination are required numbers')
    category = next((c for c in DATA['categories'] if c['id'] == cid), None)
    if category is None:
        raise BadRequest(404, 'unknown category %d' % cid)
    if page < 1 or size < 1:
        raise BadRequest(400, 'page and pagination start at 1')
    items = templates_of(h, category)
    pages = max(1, -(-len(items) // size))
    info = {'next': str(page + 1) if page < pages else '', 'page': page, 'page_size': size,
            'previous': page - 1 if page > 1 else None, 'total_data': len(items), 'total_pages': pages}
    return {'data': {'pagination_info': info, 'templates': items[(page - 1) * size:page * size]},
            'message': 'ok', 'status': 'success'}


def face_fusion(h):
    fields = h.form()
    source = sent_image(fields, 'source_image')
    target = sent_image(fields, 'target_image', 'target_path')
    w, h_ = target[:2] if target[0] else (512, 512)
    url = h.image_url(w, h_, mix(target[2], source[2]))
    return {'output_path': url, 'URL': url, 'User_ID': 'local', 'status': 'success'}


def upscale(h):
    fields = h.form()
    factor = required(fields, 'upscale')[0].strip()
    if factor not in ('2', '3', '4'):
        raise BadRequest(400, 'upscale must be 2, 3 or 4')
    w, h_, rgb = sent_image(fields, 'image', 'image')
    if not w:
        raise BadRequest(400, 'image has no size')
    url = h.image_url(w * int(factor), h_ * int(factor), rgb)
    return {'data': {'image': url, 'watermark_image': url}, 'message': 'Image upscaled', 'status': 'success'}


def flag(h):
    fields = h.form()
    text = (required(fields, 'flag')[0] + ' ' + fields.get('api_response', ('',))[0]).lower()
    hits = [word for word in DATA['flag_words'] if word in text]
    return {'status': 'success', 'flagged': bool(hits), 'words': hits, 'message': 'Flag received'}


def quote(h):
    if not h.headers.get('X-CMC_PRO_API_KEY'):
        raise BadRequest(401, 'API key missing.')
    symbol = h.query.get('symbol', '').strip().upper()
    if not symbol:
        raise BadRequest(400, '"symbol" is required')
    n = zlib.crc32(symbol.encode())
    price = round(0.001 + (n % 100000) / 1e6, 6)
    supply = 1000000 + n % 9000000
    coin = {'circulating_supply': supply, 'cmc_rank': n % 5000 + 1, 'date_added': CREATED, 'id': n % 30000,
            'infinite_supply': False, 'is_active': 1, 'is_fiat': 0, 'last_updated': CREATED,
            'max_supply': supply * 2, 'name': symbol.title(), 'num_market_pairs': n % 50,
            'platform': {'id': 1, 'name': 'Ethereum', 'slug': 'ethereum', 'symbol': 'ETH',
                         'token_address': '0x' + hashlib.sha256(symbol.encode()).hexdigest()[:40]},
            'quote': {'USD': {'price': price, 'last_updated': CREATED}},
            'self_reported_circulating_supply': supply, 'self_reported_market_cap': round(price * supply, 2),
            'slug': symbol.lower(), 'symbol': symbol, 'tags': [], 'total_supply': supply, 'tvl_ratio': None}
    return {'data': {symbol: coin}, 'status': {'error_code': 0, 'error_message': None, 'timestamp': CREATED}}


ROUTES = {
    ('POST', 'mivevan', 'api/mobile/txt2img/generate/v2'): txt2img,
    ('POST', 'mivevan', 'api/generatepromptviaimage'): image_to_prompt,
    ('POST', 'mivevan', 'api/prompt/enhance'): enhance,
    ('GET', 'mivevan', 'api/models'): models,
    ('GET', 'mivevan', 'api/styles'): styles,
    ('GET', 'mivevan', 'api/samplers'): lambda h: listing(DATA['samplers']),
    ('GET', 'mivevan', 'api/generation/inspirations'): inspirations,
    ('POST', 'imagetoimage', 'api/mobile/img2img/generate/v2'): img2img,
    ('GET', 'avatar', 'api/styles'): lambda h: listing(DATA['avatar_styles']),
    ('POST', 'avatar', 'api/avatar_generation'): avatar_generation,
    ('GET', 'galberio', 'api/category_templates'): category_templates,
    ('GET', 'galberio', 'api/specific_category_templates'): specific_category,
    ('POST', 'galberio', 'api/face_fusion_push'): face_fusion,
    ('POST', 'lama', 'api/v2/img_upscale'): upscale,
    ('POST', 'flag', 'api/mobile/flag'): flag,
    ('GET', 'crypto', 'v1/cryptocurrency/quotes/latest'): quote,
}
# Error bodies in each family's own answer shape.
ERRORS = {
    'lama': lambda c, m: {'data': {'image': None, 'watermark_image': None}, 'message': m, 'status': 'error'},
    'crypto': lambda c, m: {'data': None, 'status': {'error_code': c, 'error_message': m, 'timestamp': CREATED}},
}

if __name__ == '__main__':
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--host', default='127.0.0.1')
    args = ap.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print('api_server listening on http://%s:%d/' % (args.host, server.server_address[1]), flush=True)
    server.serve_forever()
