// CouchDB stand-in for the driver's tests, not CouchDB itself: express-pouchdb (pouchdb-server 4.2.0's
// HTTP layer) over in-memory databases on 127.0.0.1, plus the GET /{db}/_design_docs route it lacks.
const express = require('express');
const PouchDB = require('pouchdb-core')
  .plugin(require('pouchdb-adapter-http'))
  .plugin(require('pouchdb-replication'))
  .plugin(require('pouchdb-mapreduce'))
  .plugin(require('pouchdb-adapter-memory'))
  .defaults({ adapter: 'memory' });

const port = Number(process.env.COUCHDB_PORT || 5984);
const app = express();
const pouch = require('express-pouchdb')({ inMemoryConfig: true, mode: 'fullCouchDB' });
pouch.setPouchDB(PouchDB);

app.get('/:db/_design_docs', (req, res) => {
  new PouchDB(req.params.db).allDocs({ startkey: '_design/', endkey: '_design0' })
    .then((docs) => res.json(docs), (err) => res.status(err.status || 500).json({ error: err.name, reason: err.message }));
});
// CouchDB's $regex is PCRE, which takes the (*UTF8) verb; JavaScript's RegExp does not. pouchdb-find
// has no bookmarks: here the bookmark is the count of documents already read, sent on as skip.
// pouchdb-find matches $ne and $regex against arrays of values; its massageSelector makes them arrays
// everywhere but in the branches of $or and $nor, and there they are made arrays after it. Its $ne also
// matches a document that lacks the field, which CouchDB's does not: each $ne gets $exists beside it.
// Merging an $and nested in an $and wraps its $ne values twice, so such an $and is flattened first.
const selectorCore = require('pouchdb-selector-core');
const massageSelector = selectorCore.massageSelector;
const flattenAnd = (selector) => {
  ['$and', '$or', '$nor'].forEach((field) => (selector[field] || []).forEach(flattenAnd));
  if (selector.$and) selector.$and = selector.$and.flatMap((branch) => (Object.keys(branch).length === 1 && branch.$and) || [branch]);
};
const arrayBranches = (selector, inBranch) => Object.keys(selector).forEach((field) => {
  const matcher = selector[field];
  if (field === '$or' || field === '$nor' || field === '$and') matcher.forEach((branch) => arrayBranches(branch, field !== '$and'));
  else if (matcher && typeof matcher === 'object') {
    ['$ne', '$regex'].forEach((operator) => {
      if (inBranch && operator in matcher && !Array.isArray(matcher[operator])) matcher[operator] = [matcher[operator]];
    });
    if ('$ne' in matcher) matcher.$exists = true;
  }
});
selectorCore.massageSelector = (input) => {
  flattenAnd(input);
  const selector = massageSelector(input);
  arrayBranches(selector, false);
  return selector;
};
app.post('/:db/_find', express.json({ type: () => true }), (req, res, next) => {
  req.body = JSON.parse(JSON.stringify(req.body).split('(*UTF8)').join(''));
  const skip = Number(req.body.bookmark || 0);
  delete req.body.bookmark;
  if (skip) req.body.skip = skip;
  const send = res.send.bind(res);
  res.send = (buffer) => {
    const answer = JSON.parse(buffer.toString());
    if (answer.docs) answer.bookmark = String(skip + answer.docs.length);
    return send(Buffer.from(JSON.stringify(answer)));
  };
  next();
});
app.use(pouch);
// express-pouchdb 4.2.0 throws, instead of answering, on a database created without admin rights.
process.on('uncaughtException', (err) => console.error(err));
app.listen(port, '127.0.0.1', () => console.log('CouchDB stand-in on http://127.0.0.1:' + port));
